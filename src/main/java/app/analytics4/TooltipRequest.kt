/*
 * Read-only description of one tooltip for TooltipManager, built by one of two constructors. The
 * data form keeps a payload and the given notification callback. The view form carries texts,
 * anchor, layout, dismiss action and activity. Both derive priority from type, and a lower number
 * is shown first.
 */
package app.analytics4

import android.app.Activity
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.alsabex.selfcare.ui.widget.tooltip.ToolTipRelativeLayout

class TooltipRequest {
    // tooltip priority
    val priority: Int

    // tooltip type
    val type: Int

    // tooltip title
    val title: String?

    // tooltip body
    val body: String?

    // backing data object
    val data: Any?

    // target view at which tooltip is being directed
    val anchor: View?

    // tooltip container view
    val tooltipLayout: ToolTipRelativeLayout?

    // callback to process tooltip data items
    val callback: TooltipCallback?

    // callback when dismiss tooltip
    val onDismiss: ActionCallback?

    val activity: Activity?

    internal constructor(
        type: Int,
        data: Any?,
        callback: TooltipManager.NotificationTooltipCallback?
    ) {
        // The data form sets no views, texts or activity.
        this.priority = priorityOf(type)
        this.type = type
        this.title = null
        this.body = null
        this.data = data
        this.anchor = null
        this.tooltipLayout = null
        this.callback = callback
        this.onDismiss = null
        this.activity = null
    }

    internal constructor(
        type: Int,
        title: String?,
        body: String?,
        anchor: View?,
        tooltipLayout: ToolTipRelativeLayout?,
        onDismiss: ActionCallback?,
        activity: FragmentActivity?
    ) {
        // The view form always gets a new CustomTooltipCallback.
        this.activity = activity
        this.priority = priorityOf(type)
        this.type = type
        this.title = title
        this.body = body
        this.data = null
        this.anchor = anchor
        this.tooltipLayout = tooltipLayout
        this.callback = TooltipManager.CustomTooltipCallback()
        this.onDismiss = onDismiss
    }

    companion object {
        /**
         * Types 100 to 500 keep their own number, while 699, 698 and 697 map to 601, 602 and 603.
         * So 699 comes first among those three, but all of them follow 500. Any other type, for
         * example 250, gets 700.
         */
        private fun priorityOf(type: Int): Int {
            when (type) {
                100, 200, 300, 400, 500 -> return type

                697 -> return 603
                698 -> return 602
                699 -> return 601
            }
            return 700
        }
    }
}
