/*
 * Click handler for a custom tooltip's close button. It tracks the click, fades the layout out
 * over 400 ms, hides the view and blocks clicks on the layout. It then posts dismissCallback 200
 * ms later so the manager can move on, and runs actionCallback at once.
 */
package app.analytics4

import android.view.View
import com.alsabex.selfcare.ui.widget.tooltip.ToolTipRelativeLayout
import com.alsabex.selfcare.ui.widget.tooltip.ToolTipView
import tracking.ClickTracker

class TooltipDismissListener internal constructor(
    private val tooltipLayout: ToolTipRelativeLayout,
    private val tooltipView: ToolTipView,
    private val dismissCallback: Runnable?,
    private val actionCallback: ActionCallback?
) : View.OnClickListener {

    override fun onClick(v: View?) {
        ClickTracker.track(v)
        tooltipLayout.animate().setDuration(400).alpha(0f)
        tooltipView.hide()
        tooltipLayout.isClickable = false
        if (dismissCallback != null) {
            tooltipLayout.postDelayed(dismissCallback, 200)
        }
        if (actionCallback != null) {
            actionCallback.onAction()
        }
    }
}
