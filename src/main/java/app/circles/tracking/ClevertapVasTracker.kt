/*
 * Records value-added-service events for the dashboard. Each method sends an event through
 * AnalyticsTracker.instance tagged with the uuid identifier type and the dashboard view. It then
 * logs a click through ClevertapUtils. The tracker extras and the ClevertapUtils properties use
 * different keys for the same id and name.
 */
package app.circles.tracking

import analytics.AnalyticsTracker
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.instrumentation.clevertap.Owner
import com.kddi.kdla.jp.R

class ClevertapVasTracker : VasTracker {
    /**
     * identifierType is fixed to the boost enum's name, so the name argument reaches only the
     * ClevertapUtils properties.
     */
    override fun trackBoostClick(productId: String?, name: String) {
        AnalyticsTracker.instance.trackEvent(
            R.string.boost_dashboard, UserAction.click, ViewIdentifierType.uuid,
            views = listOf(R.string.view_dashboard),
            extras = mapOf(
                Pair(
                    "identifierId",
                    productId
                ), Pair("identifierType", ViewIdentifierType.boost.name)
            )
        )

        ClevertapUtils.logClick(
            Item.VasBoostClick,
            Owner.Growth,
            mapOf(
                "Product Id" to productId,
                "Product Name" to name
            )
        )
    }

    override fun trackProductClose(identifier: String?, name: String) {
        // Here the name argument fills "identifierType" in the tracker extras. ClevertapUtils gets
        // no properties for a close.
        val information = linkedMapOf("identifier" to identifier, "identifierType" to name)
        AnalyticsTracker.instance.trackEvent(
            R.string.shop_close_item, UserAction.click, ViewIdentifierType.uuid,
            views = listOf(R.string.view_dashboard),
            extras = information
        )

        ClevertapUtils.logClick(
            Item.VasProductClose,
            Owner.Growth,
            null
        )
    }

    override fun trackBoostBuy(id: String, name: String, subscribe: String?) {
        // The map is mutable and keeps insertion order, so "subscribe" is appended last and only
        // when it is not null. A null subscribe gives two entries; "yes" gives three.
        val information = linkedMapOf("identifier" to id, "identifierType" to name)
        if (subscribe != null) information["subscribe"] = subscribe

        AnalyticsTracker.instance.trackEvent(
            R.string.shop_roamboost_buy_click, UserAction.click, ViewIdentifierType.uuid,
            views = listOf(R.string.view_dashboard),
            extras = information
        )


        ClevertapUtils.logClick(
            Item.VasBoostBuy,
            Owner.Growth,
            mapOf(
                "Product Id" to id,
                "Product Name" to name
            )
        )
    }
}
