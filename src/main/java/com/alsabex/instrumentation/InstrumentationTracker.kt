package com.alsabex.instrumentation

import android.content.Context
import app.viewmodel2.AnalyticsListener
import com.alsabex.instrumentation.clevertap.model.Analytics
import logging.AppLogger
import org.koin.core.context.GlobalContext

/**
 * Turns an instrumentation event (the id of the page or view, how it is identified, its position,
 * the user action, the ids of the pages it sits in, and extra attributes) into an [Analytics]
 * event named after the action, and hands it to every [AnalyticsListener] that the app's Koin
 * graph holds (the clickstream dispatcher). Ids given as string resources are resolved to their
 * text.
 */
object InstrumentationTracker {

    fun send(id: Any?, type: ViewIdentifierType?, position: Int?, action: UserAction?, lineage: Iterable<*>?, attributes: Any?) {
        val koin = GlobalContext.getOrNull()
        val context = koin?.getOrNull<Context>()
        val data = LinkedHashMap<String, String>()
        data["identifier"] = text(context, id)
        type?.let { data["identifierType"] = it.name }
        position?.let { data["position"] = it.toString() }
        lineage?.let { ids -> data["lineage"] = ids.joinToString(",") { text(context, it) } }
        when (attributes) {
            is Map<*, *> -> attributes.forEach { (k, v) -> if (k != null) data[k.toString()] = v.toString() }
            is Array<*> -> attributes.forEach { (it as? Map<*, *>)?.forEach { (k, v) -> if (k != null) data[k.toString()] = v.toString() } }
            null -> {}
            else -> data["attributes"] = attributes.toString()
        }
        val event = Analytics().apply {
            eventName = action?.name ?: "event"
            this.data = data
        }
        AppLogger.tag("Instrumentation").debug(event.toString())
        koin?.getAll<AnalyticsListener>()?.forEach { it.sendAnalytics(event) }
    }

    private fun text(context: Context?, id: Any?): String =
        if (id is Int && context != null) try { context.getString(id) } catch (e: Exception) { id.toString() } else id.toString()

    @JvmStatic
    fun trackEvent(resId: Int, type: ViewIdentifierType, action: UserAction, lineage: List<*>? = null) =
        send(resId, type, null, action, lineage, null)

    /** [defaults] marks which of the optional values were left out; the values come as given. */
    @JvmStatic
    fun track(pageRes: Int, itemRes: Int, defaults: Int, action: UserAction, type: ViewIdentifierType, lineage: List<*>?) =
        send(itemRes, type, null, action, listOf(pageRes) + (lineage ?: emptyList<Any>()), null)

    @JvmStatic
    fun track(resourceId: Int, viewIdentifierType: ViewIdentifierType, userAction: UserAction, name: List<*>? = null, variables: Any? = null) =
        send(resourceId, viewIdentifierType, null, userAction, name, variables)

    @JvmStatic
    fun track(RESOURCE_VIEW_ID: Int, USER_ACTION: UserAction, VIEW_ID_TYPE: ViewIdentifierType, DATA: Any? = null) =
        send(RESOURCE_VIEW_ID, VIEW_ID_TYPE, null, USER_ACTION, null, DATA)

    @JvmStatic
    fun trackEvent(resId: Int, action: UserAction, viewIdentifierType: ViewIdentifierType, views: List<*>? = null, extras: Any? = null) =
        send(resId, viewIdentifierType, null, action, views, extras)

    @JvmStatic
    fun trackPageEvent(pageRes: Int, itemRes: Int, userAction: UserAction, viewIdentifierType: ViewIdentifierType) =
        send(itemRes, viewIdentifierType, null, userAction, listOf(pageRes), null)
}
