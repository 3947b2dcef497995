/*
 * Drives the confirmation dialog end to end under Robolectric. A fragment with no view, Prompt, is
 * attached to a real FragmentActivity. Then one fresh dialog is shown for each button press, and
 * the results the fragment receives are collected in order. The test idles the main looper after
 * each show and each click, so any work those calls post has run before the next lookup or
 * assertion.
 */
package dialog

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.kddi.kdla.jp.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The opt-in prompt's confirmation: a dialog built for the activity hands its button's result
 * to the activity's screens under the builder's request code, as the prompt reads it.
 */
@RunWith(RobolectricTestRunner::class)
class SphereDialogResultTest {

    class Prompt : Fragment() {
        /**
         * Each delivered result is recorded as requestCode to resultCode, in arrival order; the
         * Intent is ignored, so only these two values are checked.
         */
        val results = mutableListOf<Pair<Int, Int>>()
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            results += requestCode to resultCode
        }
    }

    @Test
    fun eachButtonAnswersTheActivitysScreensUnderTheRequestCode() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val prompt = Prompt()
        // commitNow attaches the prompt synchronously, so it is already in the manager when the
        // first dialog looks for the activity's screens.
        activity.supportFragmentManager.beginTransaction().add(prompt, "prompt").commitNow()

        fun confirm(button: Int) {
            SphereDialogFragment.DialogBuilder().withActivity(activity).withRequestCode(1234)
                .make { title = "Opt in?"; confirmButton = "Yes"; cancelButton = "No" }
                .build().show(activity.supportFragmentManager)
            shadowOf(Looper.getMainLooper()).idle()
            // The cast fails the test if show added the dialog under another tag or as another
            // type.
            val dialog = activity.supportFragmentManager.findFragmentByTag("SphereDialogFragment") as SphereDialogFragment
            dialog.requireView().findViewById<TextView>(button).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        confirm(R.id.action_positive)
        confirm(R.id.action_negative)
        // Two confirms in order must give one OK and then one CANCELED, both under 1234; a missing
        // or repeated delivery changes the list and fails.
        assertEquals(listOf(1234 to Activity.RESULT_OK, 1234 to Activity.RESULT_CANCELED), prompt.results)
    }
}
