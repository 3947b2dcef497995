/*
 * Every event method ends in push, which logs the event and gives CleverTap a HashMap copy of its
 * properties. itemEvent builds item events, resEvent names events by string resource, and
 * sendAnalyticsOf forwards events carried by server objects. The context and the CleverTap
 * instance are never kept: each access looks them up again through Koin and
 * CleverTapAPI.getDefaultInstance. Most public methods are other names for one another, grouped by
 * the event name they send.
 */
package com.alsabex.instrumentation.clevertap

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import app.session2.UserInfo
import com.alsabex.instrumentation.clevertap.model.Analytics
import com.clevertap.android.sdk.CleverTapAPI
import com.google.firebase.messaging.FirebaseMessaging
import logging.AppLogger
import org.koin.core.context.GlobalContext

/**
 * The app's CleverTap calls. Item events go out as "Item Clicked", "Item Viewed", "Item Shown" or
 * "Text Input" with the item's label and owner among their properties; string-resource events
 * under the resource's text; profile values as profile pushes. Nothing is sent while no CleverTap
 * instance is set up (no account in the manifest).
 */
object ClevertapUtils {

    /**
     * profile() fills only KEY_USER_ID, KEY_NICKNAME, KEY_CITY and KEY_EMAIL, putting the user's
     * email under KEY_EMAIL.
     */
    const val KEY_USER_ID = "Identity"
    const val KEY_FULL_NAME = "Name"
    const val KEY_EMAIL = "Email"
    const val KEY_PROFILE_EMAIL = "Profile Email"
    const val KEY_NICKNAME = "Nickname"
    const val KEY_DOB = "DOB"
    const val KEY_CITY = "City"

    /**
     * createNotificationChannel always uses this id, whatever display name it is given.
     */
    private const val CHANNEL_ID = "marketing"

    /** The application context, once the app has started Koin. */
    val context: Context? get() = GlobalContext.getOrNull()?.getOrNull()

    /**
     * This is looked up on every access and never cached, and it is null while context is null, so
     * no event or profile push reaches CleverTap before Koin provides a Context.
     */
    val instance: CleverTapAPI? get() = context?.let { CleverTapAPI.getDefaultInstance(it) }

    /** True while a CleverTap instance is set up. */
    val isEnabled: () -> Boolean = { instance != null }

    /** The signed-in user's values that CleverTap's profile carries. */
    class InstrumentationData(private val user: UserInfo) {
        /**
         * Each getter reads the UserInfo when it is called, and nothing is copied when the holder
         * is built.
         */
        val userId get() = user.userId
        val nickname get() = user.nickname
        val city get() = user.city
        val profileEmail: String? get() = user.email
    }

    /**
     * Each access builds a new holder. GlobalContext.get() and get() throw while Koin is not
     * started or has no UserInfo, unlike the getOrNull lookups behind context.
     */
    val instrumentationData get() = InstrumentationData(GlobalContext.get().get())

    /**
     * The debug line is logged even when no instance exists. Null properties become an empty map.
     */
    private fun push(event: String, properties: Map<String, Any?>?) {
        AppLogger.tag("ClevertapUtils").debug("%s %s", event, properties)
        instance?.pushEvent(event, properties?.let { HashMap(it) } ?: HashMap())
    }

    /**
     * A null item or owner leaves its key out. putAll runs last, so a caller key named "Item Name"
     * or "Owner" replaces the one derived here. For example, trackClick(Item.HelpEmail, Owner.CX,
     * mapOf("Step" to 2)) sends Item Clicked with Item Name=Help Email, Owner=CX and Step=2.
     */
    private fun itemEvent(event: String, item: Item?, owner: Owner?, properties: Map<String, Any?>?) =
        push(event, LinkedHashMap<String, Any?>().apply {
            item?.let { put("Item Name", it.label(null)) }
            owner?.let { put("Owner", it.name) }
            properties?.let { putAll(it) }
        })

    /**
     * The event name is the string resource's text, or the id as digits while no context is
     * available.
     */
    private fun resEvent(resId: Int, properties: Map<String, Any?>?) = push(context?.getString(resId) ?: resId.toString(), properties)

    /** Sends the Analytics event that [source] carries (its `analytics`), if any. */
    private fun sendAnalyticsOf(source: Any?) {
        // A source that is already an Analytics is used as it is. Otherwise its public
        // getAnalytics() is called through reflection. A null source, a missing method, a failing
        // call or a non-Analytics result sends nothing.
        val analytics = source as? Analytics ?: source?.let {
            try { it.javaClass.getMethod("getAnalytics").invoke(it) as? Analytics } catch (e: Exception) { null }
        } ?: return
        // The carried name and data are pushed unchanged, with no Owner or item keys added.
        push(analytics.eventName, analytics.data)
    }

    // Clicks
    @JvmStatic fun trackClick(item: Item?, owner: Owner?, properties: Map<String, Any?>?) = itemEvent("Item Clicked", item, owner, properties)
    /**
     * n, and every method down to trackItemEvent, sends the same Item Clicked event as trackClick.
     */
    @JvmStatic fun n(item: Item?, owner: Owner?, properties: Map<String, Any?>?) = itemEvent("Item Clicked", item, owner, properties)
    @JvmStatic fun trackItemClicked(item: Item?, owner: Owner?, properties: Map<String, Any?>?) = itemEvent("Item Clicked", item, owner, properties)
    @JvmStatic fun trackItemClick(item: Item?, owner: Owner?, properties: Map<String, Any?>?) = itemEvent("Item Clicked", item, owner, properties)
    @JvmStatic fun trackItem(item: Item?, owner: Owner?, properties: Map<String, Any?>?) = itemEvent("Item Clicked", item, owner, properties)
    @JvmStatic fun track(item: Item?, owner: Owner?, properties: Map<String, Any?>?) = itemEvent("Item Clicked", item, owner, properties)
    @JvmStatic fun logClick(item: Item?, owner: Owner?, properties: Map<String, Any?>?) = itemEvent("Item Clicked", item, owner, properties)
    @JvmStatic fun trackButtonClick(item: Item?, owner: Owner?, properties: Map<String, Any?>?) = itemEvent("Item Clicked", item, owner, properties)
    @JvmStatic fun trackEvent(item: Item?, owner: Owner?, properties: Map<String, Any?>?) = itemEvent("Item Clicked", item, owner, properties)
    @JvmStatic fun trackItemWithProperties(item: Item?, owner: Owner?, properties: Map<String, Any?>?) = itemEvent("Item Clicked", item, owner, properties)
    @JvmStatic fun trackItemEvent(item: Item?, owner: Owner?, properties: Map<String, Any?>?) = itemEvent("Item Clicked", item, owner, properties)

    /** A click on [item] within [category] (for example a button of a popup). */
    @JvmStatic fun logButtonClick(item: Item?, owner: Owner?, category: Item?, properties: Map<String, Any?>?) =
        itemEvent("Item Clicked", item, owner, LinkedHashMap<String, Any?>().apply {
            // Item Category is put ahead of the caller's properties, so a caller key with that
            // name replaces it. itemEvent then adds this whole map after Item Name and Owner.
            category?.let { put("Item Category", it.label(null)) }
            properties?.let { putAll(it) }
        })

    // Screens and items shown
    @JvmStatic fun trackView(item: Item?, owner: Owner?, properties: Map<String, Any?>?) = itemEvent("Item Viewed", item, owner, properties)
    /**
     * f, and every method down to trackPageLoaded, sends Item Viewed exactly as trackView does.
     */
    @JvmStatic fun f(item: Item?, owner: Owner?, properties: Map<String, Any?>?) = itemEvent("Item Viewed", item, owner, properties)
    @JvmStatic fun logView(item: Item?, owner: Owner?, properties: Map<String, Any?>?) = itemEvent("Item Viewed", item, owner, properties)
    @JvmStatic fun trackScreenView(item: Item?, owner: Owner?, properties: Map<String, Any?>?) = itemEvent("Item Viewed", item, owner, properties)
    @JvmStatic fun trackScreen(item: Item?, owner: Owner?, properties: Map<String, Any?>?) = itemEvent("Item Viewed", item, owner, properties)
    @JvmStatic fun trackItemView(item: Item?, owner: Owner?, properties: Map<String, Any?>?) = itemEvent("Item Viewed", item, owner, properties)
    @JvmStatic fun trackPageLoaded(item: Item?, owner: Owner?, properties: Map<String, Any?>?) = itemEvent("Item Viewed", item, owner, properties)
    /**
     * From here down to sendEcosystemItemShown, the event name is Item Shown.
     */
    @JvmStatic fun trackItemShown(item: Item?, owner: Owner?, properties: Map<String, Any?>?) = itemEvent("Item Shown", item, owner, properties)
    @JvmStatic fun logPopup(item: Item?, owner: Owner?, properties: Map<String, Any?>?) = itemEvent("Item Shown", item, owner, properties)
    @JvmStatic fun sendEcosystemItemShown(item: Item?, owner: Owner?, properties: Map<String, Any?>?) = itemEvent("Item Shown", item, owner, properties)

    // Text typed into a field
    @JvmStatic fun o(item: Item?, owner: Owner?, properties: Map<String, Any?>?) = itemEvent("Text Input", item, owner, properties)
    @JvmStatic fun trackInput(item: Item?, owner: Owner?, properties: Map<String, Any?>?) = itemEvent("Text Input", item, owner, properties)

    // Events named by a string resource or by name
    @JvmStatic fun trackEvent(resId: Int, properties: Map<String, Any?>?) = resEvent(resId, properties)
    /**
     * The two-argument Int overloads are told apart from the three-argument Item overloads by
     * their argument count.
     */
    @JvmStatic fun pushEvent(resId: Int, properties: Map<String, Any?>?) = resEvent(resId, properties)
    @JvmStatic fun pushEventRes(resId: Int, properties: Map<String, Any?>?) = resEvent(resId, properties)
    @JvmStatic fun i(resId: Int, properties: Map<String, Any?>?) = resEvent(resId, properties)

    /** An event named by [resId] with [value]'s entries as properties, or [value] as its one property. */
    @JvmStatic fun track(resId: Int, value: Any?) =
        resEvent(resId, (value as? Map<*, *>)?.entries?.associate { it.key.toString() to it.value } ?: value?.let { mapOf("Value" to it) })
    /**
     * This sends a bare event name, and push turns the null properties into an empty map.
     */
    @JvmStatic fun pushEvent(name: String) = push(name, null)
    /**
     * The name comes from Event.eventName, so Event.CarrierDetect is pushed as "Carrier Detect".
     */
    @JvmStatic fun pushEvent(event: Event, properties: Map<String, Any?>?) = push(event.eventName, properties)
    /**
     * Owner is put after the caller's properties, so here it replaces a caller "Owner" key, the
     * reverse of itemEvent. Null properties give a map holding only Owner.
     */
    @JvmStatic fun sendEvent(event: Event, properties: Map<String, Any?>?, owner: Owner) =
        push(event.eventName, LinkedHashMap(properties ?: emptyMap()).apply { put("Owner", owner.name) })

    // Server objects that carry their own CleverTap event (an `analytics` value)
    @JvmStatic fun logEvent(source: Any?) = sendAnalyticsOf(source)
    /**
     * Every method from logEvent to trackPopupButtonClick is the same sendAnalyticsOf call. This
     * one-argument trackView is separate from the three-argument Item one.
     */
    @JvmStatic fun trackView(source: Any?) = sendAnalyticsOf(source)
    @JvmStatic fun trackQuilt(source: Any?) = sendAnalyticsOf(source)
    @JvmStatic fun trackQuiltResponse(source: Any?) = sendAnalyticsOf(source)
    @JvmStatic fun trackResponse(source: Any?) = sendAnalyticsOf(source)
    @JvmStatic fun trackPageView(source: Any?) = sendAnalyticsOf(source)
    @JvmStatic fun trackAction(source: Any?) = sendAnalyticsOf(source)
    @JvmStatic fun trackButton(source: Any?) = sendAnalyticsOf(source)
    @JvmStatic fun trackAddon(source: Any?) = sendAnalyticsOf(source)
    @JvmStatic fun trackPopup(source: Any?) = sendAnalyticsOf(source)
    @JvmStatic fun trackPopupButton(source: Any?) = sendAnalyticsOf(source)
    @JvmStatic fun trackPopupButtonClick(source: Any?) = sendAnalyticsOf(source)

    // Profile
    @JvmStatic fun pushProfile(profile: Map<String, Any?>) {
        // Nothing is sent while no CleverTap instance exists.
        instance?.pushProfile(HashMap(profile))
    }

    @JvmStatic fun updateProfile(profile: Map<String, Any?>) = pushProfile(profile)
    @JvmStatic fun l(profile: Map<String, Any?>) = pushProfile(profile)

    /**
     * The values come straight from UserInfo and may be null.
     */
    private fun profile(): Map<String, Any?> = instrumentationData.let {
        mapOf(KEY_USER_ID to it.userId, KEY_NICKNAME to it.nickname, KEY_CITY to it.city, KEY_EMAIL to it.profileEmail)
    }

    /** Tells CleverTap who signed in, so later events go to that user's profile. */
    @JvmStatic fun onLogin() {
        // The safe call skips its argument too, so without an instance profile() and its Koin
        // lookup never run.
        instance?.onUserLogin(HashMap(profile()))
    }

    /**
     * profile() is built before pushProfile checks for an instance, so the UserInfo lookup runs
     * even when nothing is sent.
     */
    @JvmStatic fun updateUserProfile() = pushProfile(profile())
    @JvmStatic fun updateUserProfile(profile: Map<String, Any?>) = pushProfile(profile)

    /** Hands the Firebase messaging token to CleverTap for its pushes. */
    @JvmStatic fun registerFcmToken() {
        // The instance is captured before the token request, and the asynchronous success listener
        // pushes to that same object. A failed request pushes nothing.
        val api = instance ?: return
        FirebaseMessaging.getInstance().token.addOnSuccessListener { api.pushFcmRegistrationId(it, true) }
    }

    /**
     * name serves as both the channel's name and its description, with default importance, and the
     * final true lets the channel show badges.
     */
    @JvmStatic fun createNotificationChannel(context: Context, name: String) =
        CleverTapAPI.createNotificationChannel(context, CHANNEL_ID, name, name, NotificationManager.IMPORTANCE_DEFAULT, true)

    /**
     * CleverTap builds the notification from the push message's extras.
     */
    @JvmStatic fun createNotification(context: Context, extras: Bundle) = CleverTapAPI.createNotification(context, extras)
}
