/*
 * Declares the shop tracking contract: six event methods plus getters for a VasTracker and a
 * Router. Extension properties wrap the getters, so every property read calls the getter again.
 */
package app.circles.tracking

import insurance.tracking.AnalyticsTracker as Router

interface ShopAnalytics {
    fun trackPurchaseConfirm(productName: String?, productId: String?, price: String?)
    fun trackShopPage(productName: String?)
    fun trackPopupOpen(productName: String?)
    fun trackPopupClose()
    fun trackButtonClick(productName: String?, itemLocation: String?, btnName: String, buttonPosition: String?)
    fun trackPhoneClick()
    fun getVasTracker(): VasTracker
    fun getRouter() : Router
}

/** Its callers read the two trackers as properties. */
val ShopAnalytics.router: Router get() = getRouter()
val ShopAnalytics.vasTracker: VasTracker get() = getVasTracker()
