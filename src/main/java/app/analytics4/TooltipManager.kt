/*
 * Keeps pending TooltipRequests in a priority queue ordered by ascending priority number and shows
 * them one at a time through the callback each request carries. showNextTooltip only peeks at the
 * head and sets isShowing. The head stays queued until a callback runs dismissTask, which clears
 * the flag, cancels a pending cleanupTask, polls the head and shows the next request, so one
 * dismissal leads to the next show. pollTask starts this chain only when running is true and
 * nothing is showing. Two nested callbacks do the showing: one turns a notification model into an
 * in-app or system notification, the other inflates a tooltip anchored to a view.
 */
package app.analytics4

import android.os.Handler
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.ui.widget.tooltip.ToolTip
import com.alsabex.selfcare.ui.widget.tooltip.ToolTipRelativeLayout
import com.alsabex.selfcare.ui.widget.tooltip.ToolTipView
import com.alsabex.selfcare.util.ViewUtils
import com.kddi.kdla.jp.R
import java.util.PriorityQueue
import logging.AppLogger
import model.BaseNotificationModel
import app.notification.AddNotificationTask
import app.user.CredentialsPreferences
import app.handler.controllers

/**
 * Queues tooltip requests by priority and shows them one at a time.
 */
class TooltipManager(handler: Handler) {

    val handler: Handler
    /**
     * PriorityComparator orders the queue, so the head is the request with the lowest priority
     * number; 20 is only the starting capacity.
     */
    val queue: PriorityQueue<TooltipRequest> = PriorityQueue(20, PriorityComparator())
    /**
     * Holds one empty list for each type that TooltipRequest maps to its own priority, keyed by
     * the type number.
     */
    val queuesByType: HashMap<Int, MutableList<TooltipRequest>> = HashMap()

    /**
     * Set when showNextTooltip finds a head and cleared by dismissTask; pollTask checks it so a
     * second tooltip does not start over the first.
     */
    private var isShowing: Boolean = false

    /**
     * Passed to each callback as its dismissCallback. It cancels a pending cleanupTask, removes
     * the queue head and shows the new head, so the queue drains one request per dismissal.
     */
    val dismissTask: Runnable = Runnable {
        isShowing = false
        handler.removeCallbacks(cleanupTask)
        queue.poll()
        showNextTooltip()
    }

    /**
     * Drops every pending request; dismissTask removes it from handler, so a dismissal cancels a
     * pending cleanup.
     */
    val cleanupTask: Runnable =
        Runnable { queue.clear() }

    /** Set by the request queue's start and cleared by its stop. */
    var running: Boolean = false

    /** The first show after start: the head is shown unless one is showing already. */
    val pollTask: Runnable = Runnable {
        if (running && !isShowing) showNextTooltip()
    }

    init {
        this.handler = handler
        queuesByType.put(100, ArrayList<TooltipRequest>())
        queuesByType.put(200, ArrayList<TooltipRequest>())
        queuesByType.put(300, ArrayList<TooltipRequest>())
        queuesByType.put(400, ArrayList<TooltipRequest>())
        queuesByType.put(500, ArrayList<TooltipRequest>())
        queuesByType.put(699, ArrayList<TooltipRequest>())
        queuesByType.put(698, ArrayList<TooltipRequest>())
        queuesByType.put(697, ArrayList<TooltipRequest>())
    }

    /**
     * Immediately show tooltip at top of the queue
     */
    private fun showNextTooltip() {
        // Peeks without removing, so the request stays at the head while shown and only
        // dismissTask polls it off. An empty queue leaves isShowing unchanged.
        val request = queue.peek()
        if (request != null) {
            isShowing = true
            request.callback?.show(request, dismissTask)
        }

    }

    /**
     * Orders by ascending priority number, for example 300 before 601. Ties compare as equal, so
     * their relative order in the queue is not fixed by this comparator.
     */
    class PriorityComparator : Comparator<TooltipRequest> {
        override fun compare(lhs: TooltipRequest, rhs: TooltipRequest): Int {
            val lhsPriority = lhs.priority
            val rhsPriority = rhs.priority

            return when {
                lhsPriority < rhsPriority -> -1
                lhsPriority > rhsPriority -> 1
                else -> 0
            }
        }
    }

    /**
     * Shows a request whose data is a BaseNotificationModel. Null data returns at once, and data
     * of any other type fails the cast.
     */
    class NotificationTooltipCallback : TooltipCallback {
        override fun show(tt: TooltipRequest, dismissCallback: Runnable?) {
            val data = tt.data ?: return
            val context = AmApplication.instance
            val du = AmApplication.get().appComponent.controllers.notificationController
            val isForeground = AmApplication.get().appComponent.appState.started

            val unitInfo = data as BaseNotificationModel
            val currentSession = CredentialsPreferences.cachedSession

            // show notifications directly in now bar
            if (CredentialsPreferences.getInstance().isFirstRegister) {
                // On first registration the notification is only enqueued, and dismissCallback is
                // run at once.
                du.post(AddNotificationTask(du, unitInfo, false))
                dismissCallback?.run()
            } else {
                // In the foreground the controller receives dismissCallback instead of it being
                // run here, and dismissCallback must be non-null. In the background a system
                // notification is sent as unread with the model's priority, and dismissCallback
                // runs at once.
                if (isForeground) {
                    du.showNotification(unitInfo, dismissCallback!!)
                } else {
                    val priority = unitInfo.priority
                    // A missing title or description becomes an empty string.
                    val title = unitInfo.title ?: ""
                    val body = unitInfo.description ?: ""
                    val isUnread = true
                    du.sendNotification(title, body, isUnread, null, priority)
                    dismissCallback?.run()
                }
            }
        }
    }

    /**
     * Inflates a tooltip inside the request's ToolTipRelativeLayout, anchored to the request's
     * view.
     */
    class CustomTooltipCallback : TooltipCallback {
        override fun show(tt: TooltipRequest, dismissCallback: Runnable?) {
            val activity = tt.activity
            // Each early return below runs dismissCallback, so the manager's queue moves
            // on.
            if (activity == null || activity.isFinishing()) {
                dismissCallback?.run()
                return
            }

            val anchor: View? = tt.anchor
            if (anchor == null) {
                dismissCallback?.run()
                return
            }

            val title = tt.title ?: ""
            val body = tt.body ?: ""
            val tooltipLayout: ToolTipRelativeLayout? = tt.tooltipLayout
            if (tooltipLayout == null || activity.isFinishing()) {
                dismissCallback?.run()
                return
            }

            //Restrict tooltip to only one at a time
            val tooltipCount = tooltipLayout.childCount
            // A child already in the layout means a tooltip is attached there, so this request is
            // skipped rather than retried.
            if (tooltipCount > 0) {
                val logTag = "CustomToolTipView"
                AppLogger.forTag(logTag).warn("Tooltip already showing")
                dismissCallback?.run()
                return
            }

            // check if tool tip can be shown on anchor view
            // tool tip presented at or above anchor view and cannot be shown fully may not be visible
            val screenHeight = ViewUtils.getScreenHeight(anchor.context)
            val screenLocation = IntArray(2)
            anchor.getLocationOnScreen(screenLocation)
            val anchorViewYPosition = screenLocation[1].toFloat()

            // debug log tooltip values
            val logTag = "CustomToolTipView"
            AppLogger.forTag(logTag).debug(
                ("canShowTip: screenHeight: " + screenHeight + " Anchor yPosition : "
                        + anchorViewYPosition)
            )

            // Skips anchors within 10 of the top or bottom edge. For example, with screenHeight
            // 1920 a y of 1915 is past 1910. Here dismissCallback is posted after 200 ms instead
            // of being run at once.
            if (anchorViewYPosition <= 10 || anchorViewYPosition >= screenHeight - 10) {
                // anchor view is outside the visible screen area, so skip this tooltip
                // chain next tooltip callback
                if (dismissCallback != null) {
                    tooltipLayout.postDelayed(dismissCallback, 200)
                }

                val logTag = "CustomToolTipView"
                AppLogger.forTag(logTag)
                    .debug("Ignore showing view as anchor view not visible")
                return
            }

            // Inflated with no parent; the ToolTip below takes it as its contentView.
            val contentView =
                LayoutInflater.from(activity).inflate(R.layout.tool_tip_view_layout, null)
            val closeTip = contentView.findViewById<View>(R.id.close_button)
            val description = contentView
                .findViewById<TextView>(R.id.dialog_description)
            val titleView =
                contentView.findViewById<TextView>(R.id.dialog_title)

            val tip = ToolTip()
            tip.contentView = contentView
            tip.dismissOnTouch = true
            tip.animationType = ToolTip.AnimationType.FROM_MASTER_VIEW
            // Title and body are parsed as HTML, so markup in them is rendered rather than shown
            // as text.
            description.text =
                Html.fromHtml(body)
            titleView.text = Html.fromHtml(title)

            // The container fades in from alpha 0 over 400 ms and becomes clickable;
            // TooltipDismissListener undoes both.
            tooltipLayout.alpha = 0f
            tooltipLayout.animate().duration = 400

            tooltipLayout.animate().alpha(1f)
            tooltipLayout.isClickable = true

            val tooltipView = ToolTipView(tooltipLayout.context)
            tooltipView.attach(tip, anchor)

            tooltipLayout.addView(tooltipView)
            contentView.isClickable = true
            // The close button fades the layout, hides the view, posts dismissCallback so the
            // queue advances and runs the request's onDismiss.
            closeTip.setOnClickListener(
                TooltipDismissListener(
                    tooltipLayout,
                    tooltipView,
                    dismissCallback,
                    tt.onDismiss
                )
            )

            tooltipView.isClickable = false
        }
    }

}
