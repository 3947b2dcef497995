/*
 * Inflates the base fragment layout, wraps it in HomeLayoutHolder and calls showError with built
 * error states. It then reads the layout's texts, visibility and refresh state. retries counts how
 * often the retry callback passed to showError runs.
 */
package app.addon.list

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.alsabex.selfcare.core.controller.internal.InternalLayerException
import com.kddi.kdla.jp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import state.ErrorState

/** The base screens' error view (BaseFragment builds it on fragment_base_layout). */
@RunWith(RobolectricTestRunner::class)
class HomeLayoutHolderTest {
    /**
     * The app theme is applied so the layout's theme attributes resolve when it is inflated
     * without an activity.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
    private val root = LayoutInflater.from(context).inflate(R.layout.fragment_base_layout, null)
    private val holder = HomeLayoutHolder(root, null)
    private var retries = 0

    private fun view(id: Int) = root.findViewById<View>(id)
    private fun text(id: Int) = root.findViewById<TextView>(id).text.toString()
    /**
     * Only the HTTP code and the title vary between the error states the tests build.
     */
    private fun error(httpCode: Int, title: String) =
        ErrorState(false, 1, InternalLayerException(1, title, "", "", 0L, httpCode, null))

    @Test
    fun serverErrorsShowRetryOrServiceDownWithTheServerTitle() {
        // A 500 with a title shows that title, the retry body and the retry button.
        // Pull-to-refresh stays disabled while the error shows.
        holder.showError({ retries++ }, false, error(500, "Try later"))
        assertEquals("Try later", text(R.id.error_text_view))
        assertEquals(context.getString(R.string.data_loading_error_retry_message_body), text(R.id.error_text_view_body))
        assertEquals(View.VISIBLE, view(R.id.fragment_base_layout_refresh).visibility)
        assertFalse(holder.refreshLayout.isEnabled)
        // The retry button runs the callback given to showError.
        view(R.id.fragment_base_layout_refresh).performClick()
        assertEquals(1, retries)

        // A 503 with a blank title shows the default title and hides the retry button.
        holder.showError({ retries++ }, false, error(503, " "))
        assertEquals(context.getString(R.string.data_loading_error_message_title), text(R.id.error_text_view))
        assertEquals(View.GONE, view(R.id.fragment_base_layout_refresh).visibility)
        // The footer closes the error view and turns pull-to-refresh back on.
        view(R.id.error_text_view_footer).performClick()
        assertEquals(View.GONE, view(R.id.error_layout).visibility)
        assertTrue(holder.refreshLayout.isEnabled)
    }

    @Test
    fun withoutAnErrorStateTheNoInternetTextsShow() {
        // A null error state shows the no-connection texts.
        holder.showError({ retries++ }, false, null)
        assertEquals(context.getString(R.string.data_loading_error_no_internet_message_title), text(R.id.error_text_view))
        assertEquals(context.getString(R.string.data_loading_error_no_internet_message_body), text(R.id.error_text_view_body))
        assertEquals(View.VISIBLE, view(R.id.error_layout).visibility)
    }

    @Test
    fun aServerErrorAfterAnotherErrorShowsItsDescription() {
        // The body is visible when a 500 follows a 404.
        holder.showError({ retries++ }, false, error(404, "Not found"))
        holder.showError({ retries++ }, false, error(500, "Try later"))
        assertEquals(View.VISIBLE, view(R.id.error_text_view_body).visibility)
    }
}
