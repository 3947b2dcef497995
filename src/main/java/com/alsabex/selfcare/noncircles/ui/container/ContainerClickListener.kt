/*
 * Provides one View.OnClickListener that chooses its work from an integer kind and keeps the
 * objects each branch needs in three untyped slots. Every branch casts the slots to the types it
 * expects, logs the click with ClickTracker, and then does its own work. Callers must fill the
 * slots in the order their branch casts them. A slot holding the wrong type makes the cast throw
 * only when the view is clicked, not when the listener is built.
 */
package com.alsabex.selfcare.noncircles.ui.container

import android.content.Context
import android.view.View
import analytics.AnalyticsTracker
import tracking.ClickTracker
import app.circles.tracking.vasTracker
import com.alsabex.api.model.account.DataScreenMetaDataModel
import com.alsabex.api.model.account.PaymentType
import com.alsabex.commonui.views.LoadingTextView
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.network.addon.data.PurchaseAddonApiRequest
import com.alsabex.selfcare.ui.contacts.adapter.ContactsBroadcastAdapter
import com.alsabex.selfcare.ui.contacts.data.ContactViewable
import com.alsabex.selfcare.v2.main.MainActivity
import com.alsabex.selfcare.v2.shop.quiltshop.view.telcoshop.TelcoShopBottomSheet
import insurance.ui.DeviceAdapter
import app.insurance.model.InsurancePartner

// kind picks the handler: 0 share, 1 insurance partner, 2 contact selection, anything else telco shop purchase
class ContainerClickListener(val kind: Int,
                             val first: Any?,
                             val second: Any?,
                             val third: Any?) : View.OnClickListener {

    /**
     * Fixes kind at 3, which falls to the else branch, and puts the activity first because that
     * branch reads slot one as the Context.
     */
    constructor(bottomSheet: TelcoShopBottomSheet,
                leftButton: LoadingTextView,
                activity: MainActivity) : this(3, activity, bottomSheet, leftButton)

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // Branch 0 casts to nullable types, so null slots pass through, and shareInvite
                // gets a null title and date when the model is null; no URI is passed.
                val context = first as Context?
                val dataScreenDetailViewModel = second as DataScreenMetaDataModel?
                val description = third as String?
                ClickTracker.track(view)
                DataScreenBinder.shareInvite(context, dataScreenDetailViewModel?.title, dataScreenDetailViewModel?.dateString, description, null)
            }
            1 -> {
                val callback = first as (InsurancePartner, Int) -> Unit
                val insurancePartner = second as InsurancePartner
                val holder = third as DeviceAdapter.DeviceViewHolder
                ClickTracker.track(view)
                AnalyticsTracker.track("ea8d429b-1a47-4677-a779-87d4ebd17f9a", ViewIdentifierType.uuid, position = null, action = UserAction.click, viewTagResources = mutableListOf("b96b7b11-e340-432f-a009-3b7c2431746a"))
                // adapterPosition is read when the click happens, so the callback gets the
                // holder's current position, not the one at bind time.
                callback.invoke(insurancePartner, holder.adapterPosition)
            }
            2 -> {
                val item = first as ContactViewable
                val holder = second as ContactsBroadcastAdapter.ContactViewHolder
                val adapter = third as ContactsBroadcastAdapter
                ClickTracker.track(view)
                // The item's flag is copied from the checkbox before the adapter's listener runs,
                // so onContactClicked sees the new selection.
                item.isSelected = holder.selectCheckBox.isChecked
                adapter.clickListener.onContactClicked(item)
            }
            else -> {
                val bottomSheet = second as TelcoShopBottomSheet
                val leftButton = third as LoadingTextView
                val context = first as Context

                ClickTracker.track(view)

                val selectedDate = bottomSheet.selectedDate.timeInMillis
                val sku = bottomSheet.selectedVariant?.sku


                if (sku != null) {
                    // Only a variant type equal to "addon" subscribes through buyAddon; any other
                    // type, null included, goes to buyProducts with the date as epoch milliseconds
                    // in decimal text and postponed payment.
                    val isAddon = bottomSheet.selectedVariant?.type == "addon"
                    if (isAddon)
                        bottomSheet.viewModel.buyAddon(addonId = sku, type = PurchaseAddonApiRequest.AddonAction.SUBSCRIBE.value)
                    else
                        bottomSheet.viewModel.buyProducts(sku, selectedDate.toString(), paymentType = PaymentType.postponed.name)
                }

                // Runs even when nothing was bought, so the sheet is locked and the button
                // animated whatever the sku.
                bottomSheet.isCancelable = false
                leftButton.animateWidth(context)
                // The boost-buy event records the sku, or an empty string when the sku is null.
                bottomSheet.shopInstrumentation.vasTracker.trackBoostBuy(bottomSheet.selectedVariant!!.sku
                        ?: "",
                        ViewIdentifierType.boost.name, null)
            }
        }
    }

}
