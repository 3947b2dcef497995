/*
 * Wires a real HelpViewModel to a HelpRepository over a MockBackend and drives it through a
 * hand-made lifecycle. The first resume succeeds, and the test checks the sections LiveData. The
 * second resume meets only server errors, and the test checks that the shown sections stay while
 * an error message goes out on errorMessages.
 */
package com.alsabex.selfcare.help

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.help.api.SupportApi
import app.help.tracking.HelpTrackerImpl
import app.storage.AppHolder
import app.user.CredentialsPreferences
import app.user.UserPreferences
import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.fbrc.ZendeskRC
import com.alsabex.selfcare.help.repo.HelpRepository
import com.alsabex.selfcare.model.HelpSearchItem
import com.alsabex.selfcare.model.HelpSettingsItem
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.junit.Rule
import testsupport.MockBackend

/** The help home shows the sections kept from the last visit, then the server's, on each resume. */
@RunWith(RobolectricTestRunner::class)
class HelpViewModelTest {
    @get:Rule
    val backend = MockBackend()
    private val server = backend.server
    private val app = RuntimeEnvironment.getApplication()
    private val repository = HelpRepository(
        backend.api(SupportApi::class.java),
        AppHolder(app), CredentialsPreferences(app),
    )
    private val viewModel = HelpViewModel(UserPreferences(app), repository, app, HelpTrackerImpl(app),
        FirebaseHelper.create(ZendeskRC::class.java))

    /**
     * Each call builds a fresh registry. Moving it to RESUMED dispatches ON_CREATE, ON_START and
     * ON_RESUME to the view model in turn. createUnsafe skips the main-thread check on registry
     * calls.
     */
    private fun resume() {
        val owner = object : LifecycleOwner {
            val registry = LifecycleRegistry.createUnsafe(this)
            override val lifecycle: Lifecycle get() = registry
        }
        owner.registry.addObserver(viewModel)
        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    @Test
    fun aResumeShowsTheServersSectionsAndALaterFailedOneKeepsThemWithAMessage() {
        server.enqueue(MockResponse().setBody("""{"code": 0, "other_items": [{"title": "My tickets", "item_id": "tickets"}]}"""))
        val shown = mutableListOf<List<Any>>()
        // observeForever needs no lifecycle owner, and each emission is recorded as its row
        // classes.
        viewModel.helpSections.observeForever { shown.add(it.map { item -> item::class }) }
        resume()
        // An empty list is shown first, before the reply arrives. The single other_items entry
        // then gives a settings row after the search row.
        assertEquals(listOf(emptyList<Any>(), listOf(HelpSearchItem::class, HelpSettingsItem::class)), shown)

        // Several 500 replies are queued so that every request this resume makes, repeated ones
        // included, fails.
        repeat(4) { server.enqueue(MockResponse().setResponseCode(500)) }
        // Subscribing before the resume catches a message emitted during it.
        val errors = viewModel.errorMessages.test()
        resume()
        // The failed load leaves the last shown sections in place.
        assertEquals(listOf(HelpSearchItem::class, HelpSettingsItem::class), shown.last())
        // Exactly one message is emitted, the app's generic unknown-error text.
        errors.assertValue(app.getString(com.kddi.kdla.jp.R.string.dialog_error_message_unknown))
    }
}
