/*
 * Exercises TooltipDismissListener on a real tooltip layout, and TooltipManager's notification
 * callback through DataModelDispatcher. Time moves only when the test idles a Robolectric looper,
 * so delayed work runs only then. Each test then counts what has run.
 */
package app.analytics4

import android.app.Activity
import android.app.NotificationManager
import android.view.View
import android.widget.TextView
import app.dashboard.state.DataUnitInfo
import app.tasks.DataModelDispatcher
import com.alsabex.selfcare.core.controller.HandlerFactory
import com.alsabex.selfcare.ui.widget.tooltip.ToolTip
import com.alsabex.selfcare.ui.widget.tooltip.ToolTipRelativeLayout
import com.alsabex.selfcare.ui.widget.tooltip.ToolTipView
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** Closing a tooltip: its action runs at once, the queue moves on 200 ms later, and the tooltip leaves its layout. */
@RunWith(RobolectricTestRunner::class)
class TooltipDismissListenerTest {

    @Test
    fun closingATooltipActsAtOnceAndMovesTheQueueOnLater() {
        val context = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Starts clickable so the check below can see the listener turn it off.
        val layout = ToolTipRelativeLayout(context).apply { isClickable = true }
        context.setContentView(layout)
        val anchor = View(context)
        layout.addView(anchor)
        val tooltipView = ToolTipView(context)
        tooltipView.attach(ToolTip().apply { contentView = TextView(context) }, anchor)
        layout.addView(tooltipView)

        var acted = 0
        var dismissed = 0
        // acted counts calls of the ActionCallback; dismissed counts runs of the Runnable that
        // moves the queue on.
        TooltipDismissListener(layout, tooltipView, Runnable { dismissed++ }, object : ActionCallback {
            override fun onAction() { acted++ }
        }).onClick(null)

        assertEquals(1, acted)
        // Right after the click only the action has run, and the layout has stopped taking clicks.
        assertEquals(0, dismissed)
        assertFalse(layout.isClickable)
        // Idling 500 ms covers the 200 ms delay, so the Runnable runs.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        assertEquals(1, dismissed)
        // Only the anchor is left, so the tooltip view was removed.
        assertEquals(listOf(anchor), (0 until layout.childCount).map { layout.getChildAt(it) })
    }

    @Test
    fun notificationsQueuedInTheBackgroundAreEachSent() {
        val dispatcher = DataModelDispatcher()
        // Two requests are queued before start, each with a notification callback.
        listOf("Plan updated", "Bonus data").forEach {
            dispatcher.add(TooltipRequest(100, DataUnitInfo(it, "", "20 GB added", "", 1.0, "", "", "", ""), TooltipManager.NotificationTooltipCallback()))
        }
        dispatcher.start()
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        // Work that the callbacks post to the COMMON handler runs only once its looper is idled
        // too.
        shadowOf(HandlerFactory.getHandler(HandlerFactory.Type.COMMON).looper).idle()
        val manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)
        // Each queued request produced one notification.
        assertEquals(2, shadowOf(manager).allNotifications.size)
    }
}
