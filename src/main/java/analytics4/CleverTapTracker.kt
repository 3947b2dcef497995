/*
 * Implements the tracker interface by forwarding each call to static instrumentation utilities.
 * Button and rating taps become click events on the Button item under owner CX, with a map of
 * display-style keys. The app-rating call becomes a plain event with no properties. User actions
 * go to a separate tracker as clicks keyed by UUID. The class holds no state, so calls may come in
 * any order.
 */
package analytics4

import analytics.AnalyticsEvent
import analytics.AnalyticsTracker as UserActionTracker
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.instrumentation.clevertap.Owner
import com.google.gson.JsonElement

internal class CleverTapTracker : AnalyticsTracker {

    /**
     * Nullable name and position go into the map as they are, so a map value can be null.
     */
    override fun trackButton(buttonName: String?, position: String?) {
        ClevertapUtils.trackClick(
            Item.Button,
            Owner.CX,
            mapOf(
                "Button Name" to buttonName,
                "Button Position" to position
            ))
    }

    override fun trackAppRating() {
        ClevertapUtils.trackEvent(Item.AppRating, Owner.CX, null)
    }

    override fun trackRating(rating: String, btnName: String, position: String?) {
        ClevertapUtils.trackClick(
            Item.Button,
            Owner.CX,
            mapOf(
                "Button Name" to btnName,
                "Button Position" to position,
                "Rating" to rating
            ))
    }

    override fun trackUserAction(uuid: String, eventProperties: JsonElement?) {
        // The UUID is passed on with the uuid identifier type, and the event wraps only the given
        // properties, which may be null.
        val viewIdentifier = uuid
        val viewIdentifierType = ViewIdentifierType.uuid
        val eventName = ""
        val category = ""
        AnalyticsEvent(
            eventName,
            category,
            eventProperties
        ).also { event ->
            UserActionTracker.track(
                viewIdentifier,
                viewIdentifierType,
                null,
                UserAction.click,
                null,
                event
            )
        }
    }

    /**
     * Records the same item, owner and map keys as trackRating.
     */
    override fun trackRatingSubmit(rating: String, btnName: String, position: String?) {
        ClevertapUtils.trackClick(
            Item.Button,
            Owner.CX,
            mapOf(
                "Button Name" to btnName,
                "Button Position" to position,
                "Rating" to rating
            ))
    }
}
