package com.alsabex.selfcare.discover.movies

import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.discover.movies.model.ModelMovieCinemas
import com.alsabex.selfcare.v2.main.MainActivity
import com.kddi.kdla.jp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.Backend
import testsupport.open
import testsupport.texts
import testsupport.waitFor

/** In the movie search from its link, the words typed find the server's movies, which are listed; a movie's details show its cinemas; the movies link shows the server's movies; the cinema picked on the cinema preferences link is saved, one the server refuses can be sent again, and the screen refreshed after it shows each saved cinema on a spinner of its own. */
@RunWith(RobolectricTestRunner::class)
class MoviesSearchLinkTest {
    @get:Rule
    val backend = Backend()

    @Test
    fun theTypedWordsListTheMoviesFound() {
        backend.reply("/api/v3/discover/movies", """{"result": {"movies": [{"id": "m1", "name": "Dune",
            "poster_image": "d.png", "show_rating": true, "ratings": [{"type": "star_rating", "value": 4.5}]}]}}""")
        val main = backend.startMain()
        main.open("selfcare://discover-movies-search")
        val screen = main.supportFragmentManager.findFragmentByTag("MoviesSearchFragment")!!.requireView()
        // Typing alone sends the search; no button is pressed before the query parameter is
        // checked.
        screen.findViewById<EditText>(R.id.movieSearchET).setText("dune")
        assertEquals("dune", backend.request("/api/v3/discover/movies").requestUrl!!.queryParameter("query"))
        waitFor { "Dune" in screen.texts() }
        assertTrue("Dune" in screen.texts())

        backend.reply("/api/v3/discover/movies/m1", """{"result": {"id": "m1", "details": {"content_id": "m1", "title": "Dune: Part Two",
            "type": "now_showing"}, "daily_cinemas": [{"date": 1798761600, "date_label": "Fri 1", "is_selected": true,
            "cinemas": [{"id": "c1", "name": "Bay Cinema", "shows": [{"time": 1798794000, "time_text": "7:00 PM", "tag": "IMAX"}]}]}]}}""")
        // Tapping the first result opens the fragment tagged "Discover Movie Details", which loads
        // m1. Its header shows details.title, "Dune: Part Two", not the list's name.
        screen.findViewById<RecyclerView>(R.id.movieSearchList).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val details = { main.supportFragmentManager.findFragmentByTag("Discover Movie Details")?.view }
        waitFor { details()?.findViewById<TextView>(R.id.movieHeader)?.text?.toString() == "Dune: Part Two" }
        assertEquals("Dune: Part Two", details()!!.findViewById<TextView>(R.id.movieHeader).text.toString())
        // The selected day's cinema and its show's time_text both appear on the details screen.
        assertTrue(details()!!.texts().containsAll(listOf("Bay Cinema", "7:00 PM")))
    }

    @Test
    fun theMoviesLinkShowsTheServersMovies() {
        backend.reply("/api/v3/discover/movies/feed", """{"result": {"components": [{"id": "c1", "type": "basic", "title": "Now showing",
            "items": [{"id": "m1", "item_id": "m1", "name": "Dune", "poster_image": "d.png"}]}]}}""")
        val main = backend.startMain()
        main.open("selfcare://discover-movies")
        val movies = { main.supportFragmentManager.findFragmentByTag("MoviesDiscoverFragment")?.view }
        waitFor { movies()?.texts()?.contains("Dune") == true }
        assertTrue(movies()!!.texts().containsAll(listOf("Now showing", "Dune")))
    }

    @Test
    fun theCinemaPickedIsSavedAsThePreference() {
        val main = backend.startMain()
        val screen = main.pickCinema(2).first
        screen.findViewById<Button>(R.id.btnUpdate).performClick()
        waitFor { backend.sent.any { it.method == "PUT" } }
        // The body lists only the picked cinema's id. Position 2 gives c2 and position 1 gives c1
        // in the next test, so position 0 is neither cinema.
        assertEquals("""{"cinemas":{"list_val":["c2"]}}""", backend.sent.first { it.method == "PUT" }.body.readUtf8())
        // A successful save closes the onboarding fragment.
        waitFor { main.supportFragmentManager.findFragmentByTag("MoviesOnboardingFragment") == null }
        assertTrue(main.supportFragmentManager.findFragmentByTag("MoviesOnboardingFragment") == null)
    }

    @Test
    fun aPreferenceTheServerRefusesCanBeChosenAndSentAgain() {
        val main = backend.startMain()
        val (screen, spinner) = main.pickCinema(2)
        // Set after the pick, so only the later save gets the 500.
        backend.reply("/movies/users/user-1/preferences", "{}", 500)
        screen.findViewById<Button>(R.id.btnUpdate).performClick()
        // A refused save shows errorLayout. Its refresh text reloads the screen once the path
        // answers 200 again.
        waitFor { screen.findViewById<View>(R.id.errorLayout).isShown }
        backend.reply("/movies/users/user-1/preferences", "{}")
        screen.findViewById<TextView>(R.id.fragment_base_layout_refresh).performClick()
        waitFor { spinner.isShown }
        // After the reload the spinner is shown and enabled again, so a cinema can be picked and
        // sent anew, this time position 1, c1.
        assertTrue(spinner.isShown && spinner.isEnabled)
        spinner.setSelection(1)
        waitFor { screen.findViewById<Button>(R.id.btnUpdate).isEnabled }
        screen.findViewById<Button>(R.id.btnUpdate).performClick()
        waitFor { main.supportFragmentManager.findFragmentByTag("MoviesOnboardingFragment") == null }
        assertEquals("""{"cinemas":{"list_val":["c1"]}}""", backend.sent.last { it.method == "PUT" }.body.readUtf8())
    }

    @Test
    fun theSavedCinemasFillASpinnerEachWhenTheScreenIsRefreshed() {
        val main = backend.startMain()
        val screen = main.pickCinema(2).first
        backend.reply("/movies/users/user-1/preferences", "{}", 500)
        screen.findViewById<Button>(R.id.btnUpdate).performClick()
        waitFor { screen.findViewById<View>(R.id.errorLayout).isShown }
        // After the refresh the screen reads the saved preference, here c1 and c2.
        backend.reply("/movies/users/user-1/preferences", """{"movies": {"cinemas": {"list_val": ["c1", "c2"]}}}""")
        screen.findViewById<TextView>(R.id.fragment_base_layout_refresh).performClick()
        waitFor { !screen.findViewById<View>(R.id.loadingLayout).isShown }
        val spinners = screen.findViewById<LinearLayout>(R.id.llContainerCinemaSpinner)
        // One spinner per saved cinema, each set to that cinema, in the reply's order.
        assertEquals(listOf("c1", "c2"), spinners.children.map { ((it as Spinner).selectedItem as ModelMovieCinemas.Cinema).id }.toList())
    }

    /** Opens the cinema preferences from their link and picks the cinema at [position] on the first spinner, as a user's tap does; the screen's view and that spinner. */
    private fun MainActivity.pickCinema(position: Int): Pair<View, Spinner> {
        backend.reply("/api/v3/discover/cinemas", """{"result": {"cinemas": [{"id": "c1", "name": "Bay Cinema"}, {"id": "c2", "name": "Star Cinema"}]}}""")
        open("selfcare://discover-cinema-preferences")
        val screen = supportFragmentManager.findFragmentByTag("MoviesOnboardingFragment")!!.requireView()
        val spinners = screen.findViewById<LinearLayout>(R.id.llContainerCinemaSpinner)
        // The spinners appear only once the cinema list has arrived, so the test waits for the
        // first one before touching it.
        waitFor { spinners.childCount > 0 }
        val spinner = spinners.getChildAt(0) as Spinner
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) spinner.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1f, 1f, 0))
        spinner.setSelection(position)
        // Waits until the pick enables the update button, so callers can click it at once.
        waitFor { screen.findViewById<Button>(R.id.btnUpdate).isEnabled }
        return screen to spinner
    }
}
