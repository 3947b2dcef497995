package com.alsabex.selfcare.v2.shop.view

import android.view.View
import android.widget.Button
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.selfcare.v2.shop.model.pojo.EntertainerResponse

class ActionButtonClickListener(
    private val button: Button,
    private val item: Item,
    private val action: EntertainerResponse.ActionButton,
    private val fragment: BaseEntertainerFragment,
) : View.OnClickListener {

    /**
     * The click is tracked before the action runs. If the listener is null, the click is tracked
     * but no action runs.
     */
    override fun onClick(view: View) {
        tracking.ClickTracker.trackClick(view)
        val tracker = fragment.tracker
        val screenName = fragment.getScreenName()
        val section = Item.ShopOffers.getLabel(fragment.requireContext())
        val label = button.text.toString()
        // requireContext() throws if the fragment is detached when the click lands.
        tracker.trackButtonClick(screenName, section, label, item.getLabel(fragment.requireContext()))
        fragment.listener?.onActionResult(action.action, null)
    }

}
