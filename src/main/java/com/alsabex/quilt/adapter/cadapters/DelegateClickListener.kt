/*
 * Routes clicks from several list adapters and quilt delegates through one listener. The integer
 * type given at construction picks the behavior, and obj and item are cast to the classes that
 * branch expects. Every branch first calls track() on the clicked view, then hands off to a
 * delegate, an adapter callback or a view model. A type paired with the wrong objects fails with
 * ClassCastException at click time, not at construction. Type 2 does the most: it logs an
 * analytics event, forwards a deeplink to the adapter's context and opens an unsubscribe popup.
 */
package com.alsabex.quilt.adapter.cadapters

import android.view.View
import com.alsabex.api.model.common.Action
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.network.addon.data.PurchaseAddonApiRequest
import com.alsabex.selfcare.network.bills.data.BillsTimelineResponse
import com.alsabex.selfcare.ui.bills.BillsTimelineAdapter
import com.alsabex.selfcare.ui.fragment.registration.CountryItemAdapter
import com.alsabex.selfcare.ui.profile.ProfileItemAdapter
import com.alsabex.selfcare.sweetner.circlesinfinite.view.CirclesInfiniteAdapter2
import com.alsabex.selfcare.sweetner.circlesinfinite.view.CirclesInfiniteManageModel
import com.alsabex.selfcare.v2.settings.view.SettingsAdapter
import com.kddi.kdla.jp.R
import analytics.AnalyticsTracker
import tracking.trackClick as track
import app.dispatch2.ActionListener
import app.profile.items.ProfileInfoItem
import settingsitems.RoamingRatesItem
import api.model.home.BannerItem

/**
 * item is declared nullable, yet every branch casts it to a non-null type, so a null item throws
 * on click.
 */
class DelegateClickListener(private val obj: Any, private val type: Int, private val item: Any?): View.OnClickListener {
    override fun onClick(view: View) {
        // Any type outside 0 to 5 falls to the else branch, so a type of 6 or -1 opens the
        // settings item with 5003.
        when(type) {
            0 -> {
                view.track()
                (obj as ImageActionRightDelegate).delegate.handleAction(item as Action)
            }
            1 -> {
                view.track()
                (obj as NotificationTileDelegate).delegate.handleAction((item as BannerItem.Data.Button).action)
            }
            2 -> {
                view.track()
                // The roles are swapped here: item holds the adapter and obj the model, unlike
                // branches 3 to 5 where obj is the adapter.
                val customerHistoryAdapter = item as CirclesInfiniteAdapter2
                val deactivateModel = obj as CirclesInfiniteManageModel.DeactivateItem
                // A missing popup id or deeplink is logged as an empty string rather than left out
                // of the map.
                AnalyticsTracker.track(
                    R.string.xp_downgrade_click,
                    24,
                    UserAction.click,
                    ViewIdentifierType.unlimitedXP,
                    null,
                    mapOf(
                        "deactivation-product-id" to (deactivateModel.subscriptionPopup?.id ?: ""),
                        "deactivation-link" to (deactivateModel.deeplink?.data?.deepLink?.link
                                ?: "")
                    )
                )
                // This step is skipped when the adapter has no context, and a context that is not
                // an ActionListener throws; the deeplink is passed even if it is null.
                customerHistoryAdapter.context?.let {
                    (it as ActionListener).onActionResult(deactivateModel.deeplink, null)
                }
                deactivateModel.subscriptionPopup?.let {
                    // Needs id, title, description, button title, footer and enabled to be
                    // non-null, or a !! throws; price is always empty.
                    val popupInfo = CirclesInfiniteManageModel.PopupInfo(
                        id = it.id!!,
                        title = it.title!!,
                        desc = it.popupDescription!!,
                        price = "",
                        button_title = it.popupButton?.title!!,
                        footer = it.popupFooter!!,
                        enabled = it.enabled!!
                    )
                    // The adapter's listener receives the popup with the UNSUBSCRIBE action value,
                    // so this branch always asks for an unsubscribe.
                    customerHistoryAdapter.listner.onItemClick(
                        popupInfo,
                        PurchaseAddonApiRequest.AddonAction.UNSUBSCRIBE.value
                    )
                }
            }
            3 -> {
                view.track()
                (obj as BillsTimelineAdapter).requestManager?.onActionResult((item as BillsTimelineResponse.AuServicesStatus.LearnMore).action, null)
            }
            4 -> {
                // Throws if the holder has no country; the position comes from the holder itself,
                // not from the adapter's data.
                view.track()
                (obj as CountryItemAdapter).onCountryClick?.invoke((item as CountryItemAdapter.CountryViewHolder).country!!, item.adapterPosition)
            }
            5 -> {
                view.track()
                (obj as ProfileItemAdapter).run {
                    val personalDetails = (item as ProfileInfoItem).personalDetails
                    val firstNameValue: String? = personalDetails.contact?.firstName
                    val lastNameValue: String? = personalDetails.contact?.lastName

                    // The first name goes to title and the last name to message, and either is
                    // null when contact is missing.
                    profileViewModel.title.value = firstNameValue
                    profileViewModel.message.value = lastNameValue
                    profileViewModel.count.value = 2006
                }
            }
            else -> {
                view.track()
                item as RoamingRatesItem
                (obj as SettingsAdapter).viewModel.openFromSettings(5003)
            }
        }
    }
}
