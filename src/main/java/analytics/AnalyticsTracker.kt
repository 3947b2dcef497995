/*
 * Funnels every tracking call of the app into InstrumentationTracker, nearly always through its
 * send, which takes an id (text or string resource), an identifier type, a position, an action, a
 * lineage list of parent ids and one attributes object. The many methods differ only in name,
 * argument order and which of these values they fill. The resource forms pass a null position, and
 * the page-and-item forms put the page into a one-element lineage. Two forms go to
 * InstrumentationTracker.track instead of send. No method keeps state or checks its arguments:
 * each call is a single forwarding.
 */
package analytics

import com.alsabex.instrumentation.InstrumentationTracker
import com.alsabex.instrumentation.InstrumentationTracker.send
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType

/**
 * The app's tracking facade. The callers name one event in several shapes: a page or view id
 * (text) with its identifier type, position, action, the ids of the pages it sits in and extra
 * attributes; a string resource id followed by the mask of the values left at their defaults; a
 * page and an item resource; or an action, category, label, value and count. Each goes to
 * [InstrumentationTracker].
 */
object AnalyticsTracker {

    /**
     * Three names for the same InstrumentationTracker object, exposed as static fields so Java
     * callers can reach it under whichever name they use; none holds state of its own.
     */
    @JvmField val instance = InstrumentationTracker
    @JvmField val tracker = InstrumentationTracker
    @JvmField val instrumentation = InstrumentationTracker

    // A text id, its identifier type, position, action, parent page ids and attributes.
    @JvmStatic
    fun track(id: String, type: ViewIdentifierType?, position: Int?, action: UserAction?, viewTagResources: List<*>? = null, attributes: Any? = null) =
        send(id, type, position, action, viewTagResources, attributes)

    /**
     * Position is always null here. Properties is sent as the attributes, and actors only when
     * properties is null, so passing both drops actors. Context goes in as the lineage of parent
     * ids.
     */
    @JvmStatic
    fun track(uuid: String, viewIdentifierType: ViewIdentifierType?, properties: Any?, viewAction: UserAction?, context: List<*>?, actors: Any?) =
        send(uuid, viewIdentifierType, null, viewAction, context, properties ?: actors)

    /**
     * The shortest text-id form: only the lineage goes along, with no position and no attributes.
     */
    @JvmStatic
    fun track(id: String, type: ViewIdentifierType?, action: UserAction?, lineage: List<*>?) = send(id, type, null, action, lineage, null)

    /** [defaults] marks which of the optional values were left out; the values come as given. */
    @JvmStatic
    fun track(resId: Int, defaults: Int, action: UserAction?, type: ViewIdentifierType?, lineage: List<*>?, attributes: Any?) =
        send(resId, type, null, action, lineage, attributes)

    /**
     * Unlike the resource forms that call send, this one hands page, item and the defaults mask
     * unchanged to InstrumentationTracker.track, so that method alone decides what the mask means.
     */
    @JvmStatic
    fun track(pageRes: Int, itemRes: Int, defaults: Int, action: UserAction, type: ViewIdentifierType, lineage: List<*>?) =
        InstrumentationTracker.track(pageRes, itemRes, defaults, action, type, lineage)

    /**
     * Its defaults are Kotlin ones without JvmOverloads, so Java callers pass all five arguments;
     * a null map and a null lineage reach send as null.
     */
    @JvmStatic
    fun track(resId: Int, viewIdentifierType: ViewIdentifierType? = null, action: UserAction, customAttributes: Map<*, *>? = null, screenName: List<*>? = null) =
        send(resId, viewIdentifierType, null, action, screenName, customAttributes)

    /** An event in the action, category, label, value and count form. */
    @JvmStatic
    fun track(action: String?, category: String?, label: String?, value: String?, count: Int) =
        send(action, null, null, null, listOfNotNull(category), mapOf("label" to label, "value" to value, "count" to count))

    /**
     * Same forwarding as the first text-id track: every value goes to send in the same order, the
     * position included.
     */
    @JvmStatic
    fun trackEvent(id: String, type: ViewIdentifierType?, position: Int?, action: UserAction?, lineage: List<*>? = null, attributes: Any? = null) =
        send(id, type, position, action, lineage, attributes)

    @JvmStatic
    fun trackEvent(id: String, type: ViewIdentifierType?, action: UserAction?, lineage: List<*>?) = send(id, type, null, action, lineage, null)

    /**
     * The defaults mask is not forwarded, as in every resource form that takes one except the two
     * page-and-item forms; send receives only the values as passed, with a null position.
     */
    @JvmStatic
    fun trackEvent(resId: Int, defaults: Int, action: UserAction?, type: ViewIdentifierType?, lineage: List<*>?, attributes: Any?) =
        send(resId, type, null, action, lineage, attributes)

    /**
     * The form above without the mask: resource id, type, action, lineage and attributes go along,
     * and the position is null.
     */
    @JvmStatic
    fun trackEvent(resId: Int, type: ViewIdentifierType?, action: UserAction?, lineage: List<*>?, attributes: Any?) =
        send(resId, type, null, action, lineage, attributes)

    /**
     * The page becomes the only parent id. For example, trackEvent(page, item, type, action) calls
     * send(item, type, null, action, listOf(page), null), so the event is named by the item and
     * placed in the page.
     */
    @JvmStatic
    fun trackEvent(pageRes: Int, itemRes: Int, type: ViewIdentifierType?, action: UserAction?) =
        send(itemRes, type, null, action, listOf(pageRes), null)

    /**
     * Here the action comes before the identifier type, while send takes the type first; nothing
     * else goes along.
     */
    @JvmStatic
    fun trackEvent(resId: Int, action: UserAction?, viewIdentifierType: ViewIdentifierType?) = send(resId, viewIdentifierType, null, action, null, null)

    /**
     * The params map goes out as the attributes object; with both defaults left out, this call
     * matches the three-argument form above.
     */
    @JvmStatic
    fun trackEvent(resId: Int, userAction: UserAction?, identifierType: ViewIdentifierType?, parentIds: List<*>? = null, params: Map<*, *>? = null) =
        send(resId, identifierType, null, userAction, parentIds, params)

    /**
     * This is the only method here with JvmOverloads, so Java callers also get the four- and
     * five-argument versions, which leave lineage and attributes null.
     */
    @JvmStatic @JvmOverloads
    fun trackAction(id: String, type: ViewIdentifierType?, position: Int?, action: UserAction?, lineage: List<*>? = null, attributes: Any? = null) =
        send(id, type, position, action, lineage, attributes)

    @JvmStatic
    fun trackAction(resId: Int, defaults: Int, action: UserAction?, type: ViewIdentifierType?, lineage: List<*>?, attributes: Any?) =
        send(resId, type, null, action, lineage, attributes)

    /**
     * Identical to the page-and-item track above: the values go straight to
     * InstrumentationTracker.track, mask included.
     */
    @JvmStatic
    fun trackAction(pageRes: Int, itemRes: Int, defaults: Int, action: UserAction, type: ViewIdentifierType, lineage: List<*>?) =
        InstrumentationTracker.track(pageRes, itemRes, defaults, action, type, lineage)

    /**
     * A text-id form under another name; everything, the position included, is passed through.
     */
    @JvmStatic
    fun logEvent(id: String, type: ViewIdentifierType?, position: Int?, action: UserAction?, lineage: List<*>? = null, attributes: Any? = null) =
        send(id, type, position, action, lineage, attributes)

    @JvmStatic
    fun logEvent(resId: Int, defaults: Int, action: UserAction?, type: ViewIdentifierType?, lineage: List<*>?, attributes: Any?) =
        send(resId, type, null, action, lineage, attributes)

    /**
     * The text-id forms from here on pass all six values through unchanged; only their names and
     * the name of the last parameter differ, and that last value is always sent as the attributes
     * object.
     */
    @JvmStatic
    fun log(id: String, type: ViewIdentifierType?, position: Int?, action: UserAction?, lineage: List<*>? = null, attributes: Any? = null) =
        send(id, type, position, action, lineage, attributes)

    @JvmStatic
    fun logAction(resId: Int, defaults: Int, action: UserAction?, type: ViewIdentifierType?, lineage: List<*>?, attributes: Any?) =
        send(resId, type, null, action, lineage, attributes)

    @JvmStatic
    fun trackView(id: String, type: ViewIdentifierType?, position: Int?, action: UserAction?, lineage: List<*>? = null, attributes: Any? = null) =
        send(id, type, position, action, lineage, attributes)

    @JvmStatic
    fun trackView(resId: Int, defaults: Int, action: UserAction?, type: ViewIdentifierType?, lineage: List<*>?, attributes: Any?) =
        send(resId, type, null, action, lineage, attributes)

    @JvmStatic
    fun trackScreenView(id: String, type: ViewIdentifierType?, position: Int?, action: UserAction?, lineage: List<*>? = null, attributes: Any? = null) =
        send(id, type, position, action, lineage, attributes)

    @JvmStatic
    fun trackWithPayload(id: String, type: ViewIdentifierType?, position: Int?, action: UserAction?, lineage: List<*>? = null, payload: Any? = null) =
        send(id, type, position, action, lineage, payload)

    @JvmStatic
    fun trackEventWithParams(id: String, type: ViewIdentifierType?, position: Int?, action: UserAction?, lineage: List<*>? = null, params: Any? = null) =
        send(id, type, position, action, lineage, params)

    @JvmStatic
    fun trackWithProperties(id: String, type: ViewIdentifierType?, position: Int?, action: UserAction?, lineage: List<*>? = null, properties: Any? = null) =
        send(id, type, position, action, lineage, properties)

    @JvmStatic
    fun trackUiComponentAction(id: String, type: ViewIdentifierType?, position: Int?, action: UserAction?, lineage: List<*>? = null, attributes: Any? = null) =
        send(id, type, position, action, lineage, attributes)

    /**
     * An AnalyticsEvent can be passed as the last value; it travels as one attributes object and
     * is not split into its fields.
     */
    @JvmStatic
    fun trackWithEvent(id: String, type: ViewIdentifierType?, position: Int?, action: UserAction?, viewTagResources: List<*>? = null, analyticsEvent: Any? = null) =
        send(id, type, position, action, viewTagResources, analyticsEvent)

    /** One event carrying every attribute map of [attributes]. */
    @JvmStatic
    fun trackByName(name: String, type: ViewIdentifierType?, position: Int?, action: UserAction?, lineage: List<*>?, vararg attributes: Any?) =
        send(name, type, position, action, lineage, attributes)

    /**
     * The four resource forms from here to trackStringEvent all drop the mask and send a null
     * position.
     */
    @JvmStatic
    fun trackResourceAction(resId: Int, defaults: Int, action: UserAction?, type: ViewIdentifierType?, lineage: List<*>?, attributes: Any?) =
        send(resId, type, null, action, lineage, attributes)

    @JvmStatic
    fun trackViewLoaded(resId: Int, defaults: Int, action: UserAction?, type: ViewIdentifierType?, lineage: List<*>?, attributes: Any?) =
        send(resId, type, null, action, lineage, attributes)

    @JvmStatic
    fun trackEventRes(resId: Int, defaults: Int, action: UserAction?, type: ViewIdentifierType?, lineage: List<*>?, attributes: Any?) =
        send(resId, type, null, action, lineage, attributes)

    @JvmStatic
    fun trackStringEvent(resId: Int, defaults: Int, action: UserAction?, type: ViewIdentifierType?, lineage: List<*>?, attributes: Any?) =
        send(resId, type, null, action, lineage, attributes)

    /**
     * A click that carries only the resource, the action and the type; lineage and attributes go
     * as null.
     */
    @JvmStatic
    fun trackClick(resId: Int, action: UserAction?, type: ViewIdentifierType?) = send(resId, type, null, action, null, null)

    @JvmStatic
    fun trackClick(id: String, type: ViewIdentifierType?, action: UserAction?, lineage: List<*>?) = send(id, type, null, action, lineage, null)

    /**
     * pageId is not used: the resource id names the event, and eventName is sent as the user
     * action.
     */
    @JvmStatic
    fun trackScreen(resId: Int, pageId: Int, eventName: UserAction?, type: ViewIdentifierType?, lineage: List<*>?, attributes: Any?) =
        send(resId, type, null, eventName, lineage, attributes)

    @JvmStatic
    fun trackScreen(resId: Int, type: ViewIdentifierType?, action: UserAction?, attributes: Any? = null) = send(resId, type, null, action, null, attributes)

    /**
     * Works like the page-and-item trackEvent: the page goes in as the one-element lineage, and
     * params, null by default, go as the attributes.
     */
    @JvmStatic
    fun trackScreenEvent(pageRes: Int, itemRes: Int, userAction: UserAction?, identifierType: ViewIdentifierType?, params: Any? = null) =
        send(itemRes, identifierType, null, userAction, listOf(pageRes), params)

    /**
     * These four forward the same three values in the same way, taking the action before the type;
     * only their names tell them apart.
     */
    @JvmStatic fun post(resId: Int, action: UserAction?, type: ViewIdentifierType?) = send(resId, type, null, action, null, null)
    @JvmStatic fun lifeCycle(resId: Int, action: UserAction?, type: ViewIdentifierType?) = send(resId, type, null, action, null, null)
    @JvmStatic fun sendSegmentEvent(resId: Int, action: UserAction?, type: ViewIdentifierType?) = send(resId, type, null, action, null, null)
    @JvmStatic fun trackUserEvent(resId: Int, action: UserAction?, type: ViewIdentifierType?) = send(resId, type, null, action, null, null)
}
