/*
 * Runs one of several actions posted as a Runnable, picked by the integer switch. Case 0 fills a
 * boost purchase dialog's add-on list, sizes the list to its rows and animates the base layout to
 * the new height. Case 1 submits an early-upgrade request for a port-in. Any value above 2 records
 * a performance trace reading. Target and argument are cast differently in each case, so each
 * switch value must be posted with the matching types, or run() fails with a ClassCastException.
 */
package app.dispatch

import android.content.res.Resources
import android.view.View
import android.widget.Adapter
import android.widget.RelativeLayout
import api.result.ApiFailure
import com.alsabex.api.model.account.BoostAddonModel
import com.alsabex.selfcare.data.model.PortInStatusModel
import com.alsabex.selfcare.ui.dialog.boost.BoostPurchaseDialog
import com.alsabex.selfcare.ui.fragment.EarlyUpgradeFragment
import com.alsabex.selfcare.util.ViewUtils
import com.google.firebase.perf.util.Timer
import com.kddi.kdla.jp.R
import analytics.EventTracker
import app.dispatch3.PerfTraceCollector

/** Runs one of several posted actions, chosen by [switch]. */
class SwitchRunnable(val target: Any, val switch: Int, val argument: Any?) :
    Runnable {
    override fun run() {
        when (switch) {
            0 -> {
                val dialog = target as BoostPurchaseDialog
                @Suppress("UNCHECKED_CAST")
                val list = argument as List<BoostAddonModel>?
                val addOnAdapter = dialog.BoostAddonAdapter(dialog.applicationContext, list, dialog.purchaseListener)
                // The empty view is toggled from whether the new adapter has rows, before the
                // adapter is attached.
                dialog.mItemHolder.setEmptyVisible(addOnAdapter.isEmpty)
                dialog.mItemHolder.homeList?.adapter = addOnAdapter
                val listView = dialog.mItemHolder.homeList
                // The adapter is read back from the list view, so sizing is skipped entirely when
                // homeList is null.
                val adapter: Adapter? = listView?.adapter
                if (listView != null && adapter != null) {
                    // Size the list to fit at most its first 10 items
                    var count = adapter.count
                    if (count > 10) {
                        count = 10
                    }
                    // Rows are measured against the full screen width as an upper bound, not the
                    // list's own width.
                    val widthPixels = Resources.getSystem().displayMetrics.widthPixels
                    var itemsHeight = 0
                    for (i in 0 until count) {
                        val view = adapter.getView(i, null, listView)
                        // A height spec of 0 means UNSPECIFIED, so each row reports its natural
                        // height.
                        view.measure(View.MeasureSpec.makeMeasureSpec(widthPixels, View.MeasureSpec.AT_MOST), 0)
                        itemsHeight += view.measuredHeight
                    }
                    // Fixed extra space of 32dp and then 8dp is added on top of the rows' summed
                    // height.
                    val paddedHeight = ViewUtils.dpToPx(32.0f, listView.context) + itemsHeight
                    val targetHeight = ViewUtils.dpToPx(8.0f, listView.context) + paddedHeight
                    val layoutParams = listView.layoutParams
                    val dividerHeight = listView.dividerHeight
                    // After the decrement, count is the number of gaps between rows. For example,
                    // 3 rows of 100px at a density of 2 give 300 + 64 + 16 = 380 for targetHeight,
                    // and 2px dividers over 2 gaps make the list 384px tall.
                    count--
                    layoutParams.height = count * dividerHeight + targetHeight
                    listView.layoutParams = layoutParams
                    listView.requestLayout()
                    val baseLayout: View? = dialog.findViewById<RelativeLayout>(R.id.base_layout)
                    if (baseLayout != null) {
                        baseLayout.measure(
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                        )
                        // This reads the last laid-out height, not the measured one, so the
                        // animation starts from what is on screen.
                        val height = baseLayout.height
                        // It animates only when the base layout has already been laid out and its
                        // height differs. The target leaves out divider heights.
                        if (height > 0 && height != targetHeight) {
                            ViewUtils.createHeightAnimator(baseLayout, height, targetHeight).start()
                        }
                    }
                }
            }
            1 -> {
                val model = target as PortInStatusModel
                val fragment = argument as EarlyUpgradeFragment
                // Without an activation date nothing is sent, no event is tracked and the button
                // stays enabled.
                if (model.getPortInState().availableActivationDate != null) {
                    val disposable = fragment.getDependency().portInRepository().portInApi()
                        .requestEarlyUpgrade(model.getPortInState().availableActivationDate)
                    // The request's subscription is kept in the fragment's disposables collection.
                    fragment.disposables.add(disposable)
                    EventTracker.trackEvent(
                        "circlesSwitchEarlyUpgradeRequested",
                        "Circles Switch",
                        "Early Upgrade Submit",
                        "",
                        0
                    )
                    // The button is disabled as soon as the request is issued, without waiting for
                    // its result.
                    fragment.isSubmitButtonEnabled = false
                }
            }
            2 -> {
                (target as ApiFailure).javaClass
                throw NullPointerException()
            }
            else -> {
                val collector = target as PerfTraceCollector
                val timer = argument as Timer
                // createTrace may return null, and only non-null readings are added to the
                // collector's list.
                val reading = collector.createTrace(timer)
                if (reading != null) {
                    collector.getTraces().add(reading)
                }
            }
        }
    }
}
