/*
 * Handles a tap on the fragment's generic button. It records the click and sends a button-click
 * analytics event labelled with the button's text under the shop-offers section. It then hands the
 * response's action and result to the fragment.
 */
package com.alsabex.selfcare.v2.shop.view

import android.view.View
import com.alsabex.api.model.common.Action
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.selfcare.v2.shop.model.pojo.EntertainerResponse

class EntertainerClickListener(
    private val fragment: BaseEntertainerFragment,
    private val response: EntertainerResponse,
) : View.OnClickListener {

    override fun onClick(view: View) {
        tracking.ClickTracker.trackClick(view)
        val tracker = fragment.tracker
        val screenName = fragment.getScreenName()
        val section = Item.ShopOffers.getLabel(fragment.requireContext())
        val label = fragment.btnGeneric.text.toString()
        tracker.trackButtonClick(
            screenName,
            section,
            label,
            Item.ButtonPrimary.getLabel(fragment.requireContext())
        )
        // This is null when the response has no result or no action button, and onActionSelected
        // is still called with that null.
        val action: Action? = response.result?.actionButton?.action
        fragment.onActionSelected(action, response.result)
    }

}
