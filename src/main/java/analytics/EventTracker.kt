/*
 * Keeps the older tracking entry points working. The name, category, label, value and count form
 * and the resource and text-id forms are handed on to AnalyticsTracker unchanged, and screen views
 * go straight to Firebase Analytics. Nothing is stored here; each access fetches its dependency
 * anew.
 */
package analytics

import android.app.Activity
import android.os.Bundle
import com.alsabex.fbrc.AppInstrumentationRC
import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.google.firebase.analytics.FirebaseAnalytics
import org.koin.core.context.GlobalContext

/**
 * The older tracking calls: events in the name, category, label, value and count form, and
 * instrumentation events (see AnalyticsTracker), plus Firebase Analytics for screens and the
 * remote-config switches of instrumentation.
 */
object EventTracker {

    /**
     * Looked up on every access. The Context comes from Koin's global context, so Koin must be
     * started before any screen is tracked.
     */
    val firebaseAnalytics: FirebaseAnalytics get() = FirebaseAnalytics.getInstance(GlobalContext.get().get())

    /**
     * Asks FirebaseHelper.create for the remote-config class on every read; nothing is cached
     * here.
     */
    val instrumentationData: AppInstrumentationRC get() = FirebaseHelper.create(AppInstrumentationRC::class.java)

    @JvmStatic fun track(name: String?, category: String?, label: String?, value: String?, count: Int) =
        AnalyticsTracker.track(name, category, label, value, count)

    /**
     * Aliases of the five-value track above.
     */
    @JvmStatic fun logEvent(name: String?, category: String?, label: String?, value: String?, count: Int) = track(name, category, label, value, count)
    @JvmStatic fun trackEvent(name: String?, category: String?, label: String?, value: String?, count: Int) = track(name, category, label, value, count)

    @JvmStatic fun track(resId: Int, defaults: Int, action: UserAction?, type: ViewIdentifierType?, lineage: List<*>?, attributes: Any?) =
        AnalyticsTracker.track(resId, defaults, action, type, lineage, attributes)

    @JvmStatic fun logEvent(id: String, type: ViewIdentifierType?, position: Int?, action: UserAction?, lineage: List<*>?, attributes: Any?) =
        AnalyticsTracker.logEvent(id, type, position, action, lineage, attributes)

    /** Records that [activity] shows the screen named [screenName]. */
    @JvmStatic fun trackScreen(activity: Activity, screenName: String) =
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, Bundle().apply {
            // The screen class is the activity's simple class name, so a MainActivity reports
            // "MainActivity" next to the given screen name.
            putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
            putString(FirebaseAnalytics.Param.SCREEN_CLASS, activity.javaClass.simpleName)
        })
}
