/*
 * Reports shop screen events to one or two sinks. The confirm, page, popup-open and popup-close
 * methods first send an event through AnalyticsTracker.instance, with a string-resource label, a
 * user action and the shop view type. They then log a matching event through ClevertapUtils with a
 * map of named properties. trackButtonClick and trackPhoneClick only log through ClevertapUtils.
 * The two trackers passed to the constructor are kept and handed back unchanged by the getters.
 */
package app.circles.tracking

import analytics.AnalyticsTracker
import androidx.lifecycle.d0_2
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.instrumentation.clevertap.Owner
import com.kddi.kdla.jp.R
import insurance.tracking.AnalyticsTracker as Router

class ClevertapShopAnalytics(
    private val vasTracker: VasTracker,
    private val router: Router
) : ShopAnalytics {

    /**
     * Nullable arguments go into the property map as they are, so null values are passed to
     * ClevertapUtils. "Item Location" is fixed to the purchase popup.
     */
    override fun trackPurchaseConfirm(productName: String?, productId: String?, price: String?) {
        AnalyticsTracker.instance.trackEvent(
            R.string.kkbox_dialog_confirm, UserAction.click, ViewIdentifierType.shop
        )

        ClevertapUtils.logButtonClick(
            Item.Button,
            Owner.Growth,
            Item.ShopConfirmPurchase,
            mapOf(
                "Item Location" to "Shop Purchase Popup",
                "Product Name" to productName,
                "Product ID" to productId,
                "Price" to price
            )
        )
    }

    override fun trackShopPage(productName: String?) {
        AnalyticsTracker.instance.trackEvent(
            R.string.kkbox_page, UserAction.viewLoaded, ViewIdentifierType.shop
        )

        ClevertapUtils.logView(
            Item.ShopOffersProduct,
            Owner.Growth,
            mapOf(
                "Product Name" to productName
            )
        )
    }

    /**
     * productName is also attached to the tracker event as an "identifier" extra built by
     * d0_2.eventExtras.
     */
    override fun trackPopupOpen(productName: String?) {
        AnalyticsTracker.instance.trackEvent(
            R.string.kkbox_open_dialog, UserAction.click, ViewIdentifierType.shop,
            extras = d0_2.eventExtras("identifier", productName)
        )

        ClevertapUtils.logPopup(
            Item.ShopPurchasePopup,
            Owner.Growth,
            mapOf(
                "Product Name" to productName
            )
        )
    }

    /**
     * Confirm and close share the same "Item Location", so in the button-click log the two popup
     * buttons differ only by category: ShopConfirmPurchase versus Close.
     */
    override fun trackPopupClose() {
        AnalyticsTracker.instance.trackEvent(
            R.string.kkbox_dialog_close_btn, UserAction.click, ViewIdentifierType.shop
        )

        ClevertapUtils.logButtonClick(
            Item.Button,
            Owner.Growth,
            Item.Close,
            mapOf(
                "Item Location" to "Shop Purchase Popup"
            )
        )
    }

    /**
     * The category is null here, so the button is identified only by btnName under "Item Name".
     * The other three values may be null.
     */
    override fun trackButtonClick(
        productName: String?,
        itemLocation: String?,
        btnName: String,
        buttonPosition: String?
    ) {
        ClevertapUtils.logButtonClick(
            Item.Button,
            Owner.Growth,
            category = null,
            mapOf(
                "Item Name" to btnName,
                "Item Location" to itemLocation,
                "Button Position" to buttonPosition,
                "Product Name" to productName
            )
        )
    }

    override fun trackPhoneClick() {
        // Logged as a view with no properties, not as a click.
        ClevertapUtils.logView(Item.ShopPhone, Owner.Growth, null)
    }

    /**
     * These getters back the extension properties declared next to ShopAnalytics.
     */
    override fun getVasTracker(): VasTracker {
        return vasTracker
    }

    override fun getRouter(): Router {
        return router
    }
}
