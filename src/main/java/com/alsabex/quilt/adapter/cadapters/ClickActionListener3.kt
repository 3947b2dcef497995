/*
 * Sends each click on a shared listener to one of several handlers. The handler is picked by
 * selector, and each handler casts target and argument to the pair of types it expects, so a
 * caller must pass objects that fit its selector or the cast throws. Every click goes to
 * ClickTracker first. Selectors 0 to 8 are matched explicitly, and any other value falls through
 * to the roaming-settings branch. The branches do little work themselves: they pass it to a
 * repository delegate, an adapter callback, a view model event stream, a navigator or a dialog
 * listener.
 */
package com.alsabex.quilt.adapter.cadapters

import android.app.Dialog
import android.os.Bundle
import android.view.View
import analytics.AnalyticsTracker
import banner.FullScreenBannerDialog
import app.ui.boost.BoostBundleAdapter
import com.alsabex.api.model.account.ZendeskTicketModel
import com.alsabex.api.model.common.Action
import com.alsabex.api.model.shop.DiscountAddon
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.model.settings.RoamingInfo
import com.alsabex.selfcare.network.addon.data.PurchaseAddonApiRequest
import com.alsabex.selfcare.noncircles.ui.velrivel.widget.carouselwidget.CarouselAdapter
import com.alsabex.selfcare.sweetner.circlesinfinite.view.CirclesInfiniteAdapter2
import com.alsabex.selfcare.sweetner.circlesinfinite.view.CirclesInfiniteManageModel
import com.alsabex.selfcare.ui.fragment.TicketListAdapter
import com.alsabex.selfcare.ui.fragment.UpdateCreditCardFragment
import com.alsabex.selfcare.ui.profile.ProfileItemAdapter
import com.alsabex.selfcare.v2.settings.view.SettingsAdapter
import com.alsabex.selfcare.v2.settings.viewmodel.SettingsViewModel
import com.kddi.kdla.jp.R
import explore.TileHorizontalComponentData
import app.ui.binding.ToggleBaseBinding
import api.model.home.BannerItem
import settingsitems.RoamingInfoItem
import tracking.ClickTracker

/**
 * Click listener shared by several screens; [selector] chooses which action runs
 * on [target] with [argument].
 */
class ClickActionListener3(
    val target: Any?,
    val selector: Int,
    val argument: Any?
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Tracking runs before the dispatch, so a click is recorded even when its branch then does
        // nothing.
        ClickTracker.trackClick(view)
        when (selector) {
            0 -> (target as TelcoDetailDelegate).delegate.handleAction(argument as Action)
            // Only the button's action is handed to handleAction, not the button itself.
            1 -> (target as NotificationTileDelegate).delegate.handleAction(
                (argument as BannerItem.Data.Button).action
            )
            2 -> {
                val f = target as TileHorizontalComponentData
                val a = argument as CarouselAdapter
                val type = f.getType()
                // Only the types "movie" and "event" are handled, and any other type ends the
                // click after tracking.
                if (type == "movie") {
                    a.itemClickCallback.openMovie(f.getId(), f.getSubtitle(), f.getImage())
                } else if (type == "event") {
                    a.itemClickCallback.openFeedArticle(f.getId())
                }
            }
            3 -> {
                val item = target as CirclesInfiniteManageModel.ActivateItem
                val adapter = argument as CirclesInfiniteAdapter2
                val product = item.popupInfo
                // The analytics event is recorded before the purchase callback and carries the
                // product id under "activation-product-id".
                AnalyticsTracker.trackEvent(
                    R.string.xp_activate_click,
                    ViewIdentifierType.unlimitedXP,
                    UserAction.click,
                    null,
                    mapOf("activation-product-id" to product.id)
                )
                // This branch always asks the adapter's listener for the SUBSCRIBE action, never
                // any other addon action.
                val action = PurchaseAddonApiRequest.AddonAction.SUBSCRIBE.value
                adapter.listner.onItemClick(product, action)
            }
            4 -> {
                val retryListener = target as UpdateCreditCardFragment.RetryListener?
                val holder = argument as UpdateCreditCardFragment.ErrorViewHolder
                // With a null listener the error view stays visible and no retry happens;
                // otherwise the view is hidden before onRetry runs.
                if (retryListener != null) {
                    holder.rootView.visibility = View.GONE
                    retryListener.onRetry()
                }
            }
            5 -> {
                val ticket = target as ZendeskTicketModel
                val adapter = argument as TicketListAdapter
                val bundle = Bundle()
                // navigator is nullable, so with no navigator the ticket bundle is built but
                // nothing is opened.
                bundle.putSerializable("zendeskTicket", ticket)
                adapter.navigator?.navigateTo(2030, false, bundle)
            }
            6 -> {
                val adapter = target as ProfileItemAdapter
                val holder = argument as ProfileItemAdapter.DirectoryItemHolder
                val viewModel = adapter.profileViewModel
                // If autoDebitEnabled has no value yet, the tap changes nothing.
                val current = viewModel.autoDebitEnabled.get()
                if (current != null) {
                    // onDirectoryListingClicked gets the state from before the tap, and the switch
                    // shows its inverse. For example, true gives it true and the switch unchecked.
                    viewModel.onDirectoryListingClicked(current)
                    (holder.binding as ToggleBaseBinding).switchCompat.isChecked = !current
                }
            }
            7 -> {
                val bannerDialog = target as FullScreenBannerDialog
                val dialog = argument as Dialog
                val listener = bannerDialog.listener
                // The listener gets the banner's clickableAction, which is null if the banner is
                // null, and a null second argument.
                if (listener != null) {
                    val banner = bannerDialog.banner
                    listener.onActionResult(banner?.clickableAction, null)
                }
                // The dialog is dismissed whether or not a listener was notified.
                dialog.dismiss()
            }
            8 -> {
                val a = target as BoostBundleAdapter
                val bundle = argument as DiscountAddon
                // tapping the selected bundle again clears the selection
                val selection = if (a.selectedBundle != bundle) bundle else null
                a.selectedBundle = selection
                selection?.let { a.onItemClick(it) }
                // A full refresh redraws both the row that lost the selection and the row that
                // gained it.
                a.notifyDataSetChanged()
            }
            else -> {
                // Negative selectors and any selector above 8 land here.
                val adapter = target as SettingsAdapter
                val roamingSettings = argument as RoamingInfoItem
                val viewModel = adapter.viewModel
                val events = viewModel.events
                // The row has no link of its own: the tap opens the picker built from the item's
                // key, title, chosen value and options.
                val info = RoamingInfo(
                    roamingSettings.type,
                    roamingSettings.title,
                    roamingSettings.header ?: "",
                    roamingSettings.popups.toMutableList()
                )
                val bundle = Bundle()
                bundle.putParcelable("roaming_data", info)
                // The bundle is pushed onto the view model's events stream, so whatever subscribes
                // to it reacts; this listener does no navigation itself.
                events.onNext(SettingsViewModel.SettingsEvent.RoamingInfoLoaded(bundle))
            }
        }
    }
}
