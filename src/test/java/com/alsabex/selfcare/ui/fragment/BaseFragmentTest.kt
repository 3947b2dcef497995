/*
 * Hosts a minimal subclass of the base fragment in a plain themed activity and calls its state
 * methods directly: a failed load, the retry tap, loaded content and the offline banner. Screen
 * only forwards to the base class's protected methods, so each assertion checks what the base
 * layout does with them. JUnit builds a new instance for each test, so every test gets a fresh
 * activity and screen.
 */
package com.alsabex.selfcare.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alsabex.selfcare.core.controller.internal.InternalLayerException
import com.kddi.kdla.jp.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import state.ErrorState

/** A screen on the base layout: its failed load, retry, content and offline banner. */
@RunWith(RobolectricTestRunner::class)
class BaseFragmentTest {

    /**
     * Its content view is a bare TextView, which later becomes the first child of the content
     * container.
     */
    class Screen : BaseFragment() {
        override fun getScreenTag(): String? = "Screen"
        override fun getInitialMessage(): String? = null
        var retries = 0

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View? =
            inflateBaseLayout(inflater, TextView(inflater.context), container, true, object : RetryListener {
                // Counts calls, so the test can see that the base layout's refresh view reaches
                // this listener.
                override fun onRetry() { retries++ }
            })

        fun fail(httpCode: Int) =
            showRetryState(ErrorState(false, 1, InternalLayerException(1, "", "", "", 0L, httpCode, null)))
        fun loaded() = showContent()
        fun offline(code: Int) = showNoConnectionBanner(SwipeRefreshLayout(requireContext()), code)
    }

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get().apply {
        // The theme is set before the screen is added, so the base layout inflates under the app's
        // theme.
        setTheme(R.style.AppTheme)
    }
    private val screen = Screen().also {
        // commitNow attaches the fragment synchronously, so requireView works as soon as this
        // field is built.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow()
    }

    private fun view(id: Int): View = screen.requireView().findViewById(id)

    @Test
    fun aFailedLoadOffersRetryAndTheLoadedContentReplacesIt() {
        screen.fail(500)
        assertEquals(View.VISIBLE, view(R.id.error_layout).visibility)
        view(R.id.fragment_base_layout_refresh).performClick()
        assertEquals(1, screen.retries)
        // After a retry tap, the base layout shows its progress view while the new load runs.
        assertEquals(View.VISIBLE, view(R.id.progress_layout).visibility)

        screen.loaded()
        assertEquals(View.GONE, view(R.id.error_layout).visibility)
        assertEquals(View.VISIBLE, (view(R.id.content_container) as ViewGroup).getChildAt(0).visibility)
    }

    @Test
    fun theOfflineBannerTellsRetryFromNoRetry() {
        screen.offline(500)
        assertEquals(activity.getString(R.string.data_loading_error_no_internet_message_banner_retry),
            (view(R.id.fragment_base_layout_banner) as TextView).text.toString())
        // Same banner, different code: 500 gives the retry wording and 503 the no-retry wording.
        screen.offline(503)
        assertEquals(activity.getString(R.string.data_loading_error_no_internet_message_banner_no_retry),
            (view(R.id.fragment_base_layout_banner) as TextView).text.toString())
        assertEquals(View.VISIBLE, view(R.id.rlOffline).visibility)
    }
}
