/*
 * Starts a purchase when the popup's swipe button completes, and picks the request by the addon's
 * product category. Addons, boosts and insurance go to the popup's dashboard view model.
 * Subscription-like categories go to the shop view model when there is auto-recharge data or a
 * subscribe action, and to the dashboard's subscription handler for unsubscribe. After any branch,
 * even one that sends nothing, a purchase-initiated event is tracked and the popup becomes
 * non-cancelable.
 */
package com.alsabex.selfcare.v2.dialogs

import app.analytics2.AnalyticsManager
import com.alsabex.api.model.account.SubscribeAction
import com.alsabex.api.model.shop.DiscountAddon
import com.alsabex.api.model.shop.ProductCategory
import com.alsabex.commonui.views.swipebutton.ProSwipeButton
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.instrumentation.clevertap.Owner

class PurchaseSwipeListener(val addon: DiscountAddon, val productPopupDialog: ProductPopupBottomSheetDialog) : ProSwipeButton.OnSwipeListener {

    override fun onSwipe(button: ProSwipeButton) {
        val analyticsButton = addon.button
        analyticsButton?.let { ClevertapUtils.trackButton(it) }

        when (addon.productCategory) {
            ProductCategory.Addon -> {
                // A missing id becomes "" and a missing action falls back to the subscribe
                // action's string form.
                productPopupDialog.viewModel.subscribeAddon(addon.id ?: "",
                    addon.productAction ?: SubscribeAction.subscribe.toString(), addon.productPurchaseStatus)
            }
            ProductCategory.Boost -> {
                productPopupDialog.viewModel.purchaseBoost(addon.id ?: "")
            }
            ProductCategory.Subscription, ProductCategory.ThirdPartyVoucher, ProductCategory.ProductSubscription -> {
                val autoRechargeData = addon.autoRecharge
                // Auto-recharge data takes precedence over productAction, and the popup's switch
                // state read at swipe time is both logged and passed to the purchase.
                if (autoRechargeData != null) {
                    val itemProps = HashMap<String, String>()
                    itemProps["Item Name"] = "Boost Purchase"
                    itemProps["Product Name"] = addon.title ?: ""
                    itemProps["item_location"] = "Boost Pop Up"
                    itemProps["Auto Recharge State"] = if(productPopupDialog.autoRechargeEnabled) "True" else "False"

                    ClevertapUtils.trackEvent(Item.Button, Owner.Growth, itemProps)

                    productPopupDialog.shopVM.buyArProduct(addon, productPopupDialog.autoRechargeEnabled)

                } else if (addon.productAction == "subscribe") {
                    productPopupDialog.shopVM.buyProduct(addon.id ?: "", addon.offerId)
                } else if (addon.productAction == "unsubscribe") {
                    // Any other productAction in these categories sends no request.
                    productPopupDialog.viewModel.handleJuiceSubscriptionAction(productPopupDialog.context!!, productPopupDialog.loginPreference.userId, productPopupDialog.userPreferences.msisdn,addon.id , addon.productAction)
                }
            }
            ProductCategory.Insurance -> {
                productPopupDialog.viewModel.subscribeInsurance(addon.productAction ?: "")
            }
            else -> {}
        }

        AnalyticsManager.trackPurchaseInitiated(productPopupDialog.loginPreference.userId, addon.title, addon.id)
        // From now on, back presses and outside touches no longer dismiss the popup, and this
        // class never turns that back on.
        productPopupDialog.setCancelable(false)
    }
}
