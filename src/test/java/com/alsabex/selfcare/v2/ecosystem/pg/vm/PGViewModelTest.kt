/*
 * Drives PGViewModel against a mock server whose queued replies answer getPolls and votePoll in
 * order. polls holds the parsed list. A vote sends the chosen choice's id, and voteResult pairs
 * the Vote passed in with the poll from the reply. That poll then stands at the index of the poll
 * voted on. A failed reload leaves the list as it was.
 */
package com.alsabex.selfcare.v2.ecosystem.pg.vm

import app.discover.api.DiscoverApi
import com.alsabex.selfcare.discover.polls.model.State
import com.alsabex.selfcare.ui.bonus.pollgame.PollType
import com.alsabex.selfcare.v2.ecosystem.pg.view.adapters.PGChoiceAdapter
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.MockBackend

/** The polling game: the day's polls from the server, and a vote sent and its result paired with it. */
@RunWith(RobolectricTestRunner::class)
class PGViewModelTest {
    @get:Rule
    val backend = MockBackend()
    private val server = backend.server
    /**
     * JUnit builds a new test-class instance for each test, so each test gets its own view model
     * and nothing carries over between the two.
     */
    private val viewModel = PGViewModel(backend.api(DiscoverApi::class.java))

    /**
     * Two polls: an active grid poll with two choices and no results yet, and an upcoming poll of
     * type quiz with no choices.
     */
    private val polls = """[
        {"id": "p1", "title": "Best snack?", "participants": 40, "state": "active", "time_left": "3h",
         "settings": {"type": "grid", "columns": 2},
         "choices": [{"id": "3", "text": "Chips"}, {"id": "4", "text": "Nuts"}]},
        {"id": "p2", "title": "Later", "state": "upcoming", "settings": {"type": "quiz"}}]"""

    @Test
    fun pollsLoadAndAVoteComesBackWithItsResultsForThePollVotedOn() {
        server.enqueue(MockResponse().setBody(polls))
        viewModel.getPolls()
        assertEquals("/discover/polls", server.takeRequest().path)
        // Destructuring takes the first two polls in the reply's order: p1, then p2.
        val (grid, upcoming) = viewModel.polls.value!!
        assertEquals(State.ACTIVE, grid.state)
        assertEquals(PollType.GRID, grid.settings!!.type)
        assertEquals(listOf("Chips", "Nuts"), grid.choices!!.map { it.text })
        // A choice with no result object reads as a null result before any vote.
        assertNull(grid.choices!!.first().result)
        // A kind the app doesn't know is read as unsupported, so the carousel drops it.
        assertEquals(PollType.UNSUPPORTED, upcoming.settings!!.type)
        assertEquals(State.UPCOMING, upcoming.state)

        server.enqueue(MockResponse().setBody("""{"id": "p1", "title": "Best snack?", "participants": 41,
            "choices": [{"id": "3", "result": {"selected": true, "percentage": 60}},
                        {"id": "4", "result": {"selected": false, "percentage": 40}}]}"""))
        // The Vote wraps poll p1 and its first choice, Chips, id 3.
        val vote = PGChoiceAdapter.Vote(grid, grid.choices!!.first(), 0, 0)
        viewModel.votePoll(vote)
        val request = server.takeRequest()
        assertEquals("PUT /discover/polls/p1", "${request.method} ${request.path}")
        assertEquals("""{"choice_id":3}""", request.body.readUtf8())
        val (sent, updated) = viewModel.voteResult.value!!
        assertSame(vote, sent)
        // The selected choice, id 3, comes back with percentage 60.
        assertEquals(60, updated.choices!!.first { it.result!!.selected }.result!!.percentage)
        // The updated poll stands for the one voted on, so it replaces it in the carousel.
        assertEquals(grid, updated)
        // Index 0 means the updated poll took the place of p1, the first of the two.
        assertTrue(viewModel.polls.value!!.indexOf(updated) == 0)
    }

    @Test
    fun aFailedLoadKeepsThePollsShown() {
        server.enqueue(MockResponse().setBody(polls))
        viewModel.getPolls()
        server.enqueue(MockResponse().setResponseCode(500))
        // The 500 reply to this second load must not clear the two polls kept from the first.
        viewModel.getPolls()
        assertEquals(2, viewModel.polls.value!!.size)
    }
}
