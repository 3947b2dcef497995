/*
 * Opens the cancel-termination link, picks the one perk the proactive reply offers and submits,
 * which starts the confirmation dialog for a result. That dialog is built from the started intent
 * while io work sits in a TestScheduler, so its cancel request is held until the test releases it
 * with the dialog stopped. The test checks that the request carries the picked perk's id and that
 * the resumed dialog shows the reply's header.
 */
package com.alsabex.selfcare.ui.fragment

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.alsabex.selfcare.ui.dialog.canceltermination.ProactiveChurnDialog
import com.kddi.kdla.jp.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import testsupport.Backend
import testsupport.allViews
import testsupport.shown
import testsupport.waitFor

/** The cancel-termination link shows the server's perks; the one picked cancels the termination. */
@RunWith(RobolectricTestRunner::class)
class CancelTerminationTest {
    @get:Rule val backend = Backend()

    // The io scheduler this test sets is undone for the tests after it
    @After fun resetRx() = RxJavaPlugins.reset()

    @Test
    fun aPerkPickedOnTheCancelTerminationLinkCancelsTheTermination() {
        // The requests reply later, as in the app
        RxJavaPlugins.setIoSchedulerHandler { AndroidSchedulers.from(Looper.getMainLooper()) }
        backend.reply("/proactive", """{"code":0,"result":{"title":"Stay with us","rewards":[{"id":"p1","title":"Free data for 3 months"}]}}""")
        backend.reply("/account/termination/cancel", """{"code":0,"header":"Your plan stays","description":"Free data for 3 months is yours"}""")
        val main = backend.startMain()
        main.onNavigate("selfcare://cancel-termination", null)
        // Advances the main looper so the navigation and the proactive request run before the
        // fragment is looked up by its tag.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        val screen = main.supportFragmentManager.findFragmentByTag("cancel_termination")!!.requireView()
        waitFor { screen.allViews().firstOrNull { it is TextView && it.text == "Free data for 3 months" } != null }
        val perk = screen.allViews().firstOrNull { it is TextView && it.text == "Free data for 3 months" }!!
        // The perk's text view may not be clickable itself, so this walks up its parents to the
        // first view with a click listener; first throws if no ancestor has one.
        generateSequence(perk) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        screen.findViewById<View>(R.id.btn_submit).performClick()

        val confirm = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(ProactiveChurnDialog::class.java.name, confirm.component?.className)
        // The user leaves the dialog before the request goes out and comes back: the answer still shows
        val io = TestScheduler()
        // From here, io work waits in the TestScheduler until triggerActions runs it.
        RxJavaPlugins.setIoSchedulerHandler { io }
        val controller = Robolectric.buildActivity(ProactiveChurnDialog::class.java, confirm)
        val dialog = controller.shown()
        controller.pause().stop()
        // Runs the held request while the dialog is stopped, so its answer arrives with nothing on
        // screen.
        io.triggerActions()
        controller.restart().resume()
        val cancel = backend.request("/account/termination/cancel")
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        // p1 is the id of the perk picked above, as given in the proactive reply.
        assertTrue(cancel.body.readUtf8().contains("\"perk\":\"p1\""))
        assertEquals("Your plan stays", dialog.findViewById<TextView>(R.id.header).text.toString())
    }
}
