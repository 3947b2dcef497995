/*
 * Routes one click callback to one of several screens, chosen by the integer kind fixed at
 * construction, which sets how owner and payload are cast and what runs on tap. Each named branch
 * records the tap with ClickTracker first and then hands the payload to the owner's delegate or
 * view model. A kind outside the five constants goes to LoginButton.e with the owner, the payload
 * and the tapped view. The owner and payload must have the types the chosen branch casts to, or
 * the click ends in an exception.
 */
package com.alsabex.quilt.adapter.cadapters

import android.view.View
import android.widget.TextView
import analytics.AnalyticsTracker
import com.alsabex.api.model.common.Action
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.network.addon.data.PurchaseAddonApiRequest
import com.alsabex.selfcare.sweetner.circlesinfinite.view.CirclesInfiniteDeactivateFragment
import com.alsabex.selfcare.v2.nps.view.component.popup.PopUpSection
import com.alsabex.selfcare.v2.nps.view.fragment.NpsEndDialog
import com.alsabex.selfcare.v2.referrals.ReferralsAdapter
import com.alsabex.selfcare.v2.settings.view.SettingsAdapter
import com.alsabex.selfcare.v2.settings.viewmodel.SettingsViewModel
import com.kddi.kdla.jp.R
import com.linecorp.linesdk.widget.LoginButton
import settingsitems.ParentalControlItem
import referral.ReferralSummary
import tracking.ClickTracker

/**
 * owner and payload are typed Any? so one listener class can serve unrelated owners; kind decides
 * which casts onClick applies to them.
 */
class ActionClickListener5(
    val owner: Any?,
    val kind: Int,
    val payload: Any?
) : View.OnClickListener {

    /**
     * Values 0 to 4 select a branch in onClick; any other value, negative or larger, falls to the
     * else branch.
     */
    companion object {
        const val TILE_IMAGE_ACTION = 0
        const val INF_ADDON_DEACTIVATE = 1
        const val DIALOG_END = 2
        const val REFERRALS_ADAPTER = 3
        const val PARENTAL_CONTROL_ADDON = 4
    }

    override fun onClick(v: View) {
        when (kind) {
            TILE_IMAGE_ACTION -> {
                // The bare casts smart-cast owner and payload for the rest of the branch; a
                // mismatch throws before ClickTracker runs, so a failed tap is not tracked.
                owner as TileImageComponentAdapter
                payload as Action

                ClickTracker.trackClick(v)
                owner.delegate.handleAction(payload)
            }
            INF_ADDON_DEACTIVATE -> {
                owner as CirclesInfiniteDeactivateFragment
                payload as View

                ClickTracker.trackClick(v)
                // The downgrade tap is also logged as a named analytics event, on top of the
                // generic click tracking above.
                AnalyticsTracker.trackUserEvent(
                    R.string.xp_downgrade_unlimited_data_click,
                    UserAction.click,
                    ViewIdentifierType.unlimitedXP
                )
                // The first argument is the text shown in the deactivate TextView found inside
                // payload, so payload must be a view that contains
                // R.id.tv_circles_infinite_deactivate; the product id comes from the fragment and
                // the action is the UNSUBSCRIBE value.
                owner.viewModel.deactivate(
                    payload.findViewById<TextView>(R.id.tv_circles_infinite_deactivate).text.toString(),
                    owner.premiumProductId,
                    PurchaseAddonApiRequest.AddonAction.UNSUBSCRIBE.value
                )
            }
            DIALOG_END -> {
                owner as NpsEndDialog
                payload as PopUpSection

                ClickTracker.trackClick(v)
                // Only the popup's cardType is passed on, so the view model learns which card's
                // popup was closed.
                owner.viewModel.onPopUpDismissed(payload.cardType)
            }
            REFERRALS_ADAPTER -> {
                owner as ReferralsAdapter
                payload as ReferralSummary.ReferralCodeSummary
                // payload.run brings referralCode into scope, and the nested viewModel.run brings
                // message and actionHandler into scope, so these names resolve without qualifiers.
                payload.run {
                    ClickTracker.trackClick(v)
                    owner.viewModel.run {
                        // The referral code is set before the tap is tracked, so the tracker sees the
                        // current code.
                        message.value = referralCode
                        actionHandler.trackViewReferralMemory()
                    }
                }
            }
            PARENTAL_CONTROL_ADDON -> {
                owner as SettingsAdapter
                payload as ParentalControlItem
                // Inside payload.run, action refers to the ParentalControlItem's action, which is
                // wrapped in an ActionEvent and pushed onto the settingsEvents stream.
                payload.run {
                    ClickTracker.trackClick(v)
                    owner.viewModel.settingsEvents.onNext(SettingsViewModel.SettingsEvent.ActionEvent(action))
                }
            }
            else -> {
                // Login button
                LoginButton.e(owner as LoginButton, payload as View.OnClickListener, v)
            }
        }
    }
}
