/*
 * Handles a tap on a promotion banner by recording the click, passing the banner's action button
 * action (null when there is no button) to the hosting activity as an IActionTypeController, and
 * then logging a referral banner click through the fragment's tracker.
 */
package com.alsabex.selfcare.v2.shop.view

import android.view.View
import com.alsabex.api.model.common.IActionTypeController
import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.PromotionBanner
import tracking.ClickTracker

class PromotionBannerClickListener(
    fragment: PromotionDialogFragment,
    promotionBanner: PromotionBanner
) : View.OnClickListener {

    private val promotionBanner = promotionBanner
    private val fragment: PromotionDialogFragment = fragment

    override fun onClick(v: View?) {
        ClickTracker.trackClick(v)

        (fragment.activity as IActionTypeController).onActionResult(promotionBanner.actionButton?.action, null)
        fragment.tracker.value.trackReferralBannerClick()
    }
}
