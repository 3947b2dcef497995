// The members the shrinker merged into UiEventHandler from library internals (Firebase, Crashlytics'
// analytics listener, LINE SDK token revoke, input-content commit, Litho) that the libraries keep
// internal. Left out of the build (README); the order history's tab labels stay in
// UiEventHandler.kt.
package app.ui3

import analytics.AnalyticsConnector
import android.content.ClipData
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.inputmethod.InputContentInfo
import api.SessionConfig
import auth.AccessToken
import breadcrumbs.BreadcrumbHandler
import bridge.BlockingEventLogger
import bridge.BreadcrumbBridge
import com.google.firebase.crashlytics.internal.analytics.CrashlyticsOriginAnalyticsEventLogger
import com.kddi.kdla.jp.R
import crash.DeferredAnalytics
import crash.OriginListener
import emitter.ResultEmitter
import functions.BinaryFunction
import http.AuthRequestClient
import inject.Deferred
import inject.Provider
import openchat.OpenChatResult
import io.reactivex.functions.BiFunction
import reactive.Callback
import storage.LocalStore
import sync.LockGuard
import tasks.FailureListener
import util.UriUtils
import view.ReceivedContent
import view.ViewContentCompat
import java.util.concurrent.TimeUnit

/**
 * Wraps a single captured [target]; each callback casts it to the type it needs.
 */
class UiEventHandler constructor(val target: Any) : BiFunction, PlanUpgradePresenterContract, Callback, LockGuard.CriticalSection, Deferred.Handler, FailureListener, SessionConfig.TokenRequest {
    /**
     * The target must be a ResultEmitter. The exception goes to onError, and then onComplete is
     * called on the same emitter, in that order. Any other target type throws a ClassCastException
     * before either call.
     */
    override fun onFailure(e: Exception) {
        (target as ResultEmitter).run {
            onError(e)
            onComplete()
        }
    }

    /**
     * The two values are handed to the target BinaryFunction. t must be a List and the function's
     * result must also be a List, or the cast throws; a null result fails the same way.
     */
    override fun apply(t: Any?, u: Any?): Any {
        return (target as BinaryFunction).invoke(t as List<*>, u) as List<*>
    }

    /**
     * The target is the SessionConfig. Its stored tokens are wiped from the shared preferences
     * file first, and apply() writes that change asynchronously, so the local copy is gone whether
     * or not the request below succeeds.
     */
    override fun buildRequest(token: AccessToken): OpenChatResult {
        return (target as SessionConfig).run {
            tokenCache.context.getSharedPreferences(
                tokenCache.prefsName,
                Context.MODE_PRIVATE
            ).edit().clear().apply()
            // The endpoint is the auth client's base URI with the path segments "oauth2/v2.1" and
            // "revoke" appended.
            val revokeEndpoint = UriUtils.appendPath(authClient.baseUri, "oauth2/v2.1", "revoke")
            val params = UriUtils.buildParams(
                "refresh_token", token.refreshToken,
                "client_id", clientId
            )
            // Posts the refresh token and client id as parameters with an empty header map and
            // AuthRequestClient.NO_RESULT_PARSER as the parser. The post's result is returned as
            // this method's result.
            authClient.httpClient.post(revokeEndpoint, emptyMap<String, String>(), params, AuthRequestClient.NO_RESULT_PARSER)
        }
    }

    /**
     * The target is the DeferredAnalytics. The connector is taken from the provider when this
     * runs, not when the handler was built.
     */
    override fun registerAnalyticsListener(provider: Provider) {
        (target as DeferredAnalytics).apply {
            val analyticsConnector: AnalyticsConnector = provider.get() as AnalyticsConnector
            val originLogger = CrashlyticsOriginAnalyticsEventLogger(analyticsConnector)
            var crashlyticsOriginListener = OriginListener()
            var listener: AnalyticsConnector.ListenerHandle? = analyticsConnector.registerListener("clx", crashlyticsOriginListener)
            // A null handle from registerListener means the "clx" name was refused, so the "crash"
            // name is tried next. The warning is logged only when that second registration
            // succeeds.
            if (listener == null) {
                // Register the crash handler with the old event name.
                listener = analyticsConnector.registerListener("crash", crashlyticsOriginListener)
                if (listener != null) {
                    Log.w("FirebaseCrashlytics", "A new version of the Google Analytics for Firebase SDK is now available."
                        + " For improved performance and compatibility with Crashlytics, please update to the latest version.", null)
                }
            }
            // Wiring happens only when one of the two registrations returned a handle. When both
            // were refused, the warning below is logged and no bridge is created.
            listener?.let {
                val bottomHalfEventBridge = BreadcrumbBridge()
                val crashlyticsEventBridge = BlockingEventLogger(originLogger, TimeUnit.MILLISECONDS)
                // The lock is held on the DeferredAnalytics, so the origin listener's two bridges
                // and the target's breadcrumbSource and eventLogger change together for any other
                // code locking the same object.
                synchronized(this) {
                    for (handler in pendingHandlers) {
                        bottomHalfEventBridge.handler = handler as BreadcrumbHandler
                    }
                    crashlyticsOriginListener.breadcrumbBridge = bottomHalfEventBridge
                    crashlyticsOriginListener.eventBridge = crashlyticsEventBridge
                    breadcrumbSource = bottomHalfEventBridge
                    eventLogger = crashlyticsEventBridge
                }
            } ?: Log.w(
                "FirebaseCrashlytics",
                "Could not register Firebase Analytics listener; a listener is already registered.",
                null
            )
        }
    }

    /**
     * Runs the LocalStore's cleanUp as the critical section and returns whatever it returns.
     */
    override fun execute(): Any {
        return (target as LocalStore).run {
            cleanUp()
        }
    }

    /**
     * The target is the View that receives content committed by an input method. A true result
     * means the view took all of the content.
     */
    override fun commitContent(
        inputContentInfoCompat: PlanUpgradeView,
        flags: Int,
        bundle: Bundle?
    ): Boolean {
        return (target as View).run {
            var bundle = bundle
            // The permission step exists only from API 25. On older versions the bundle passes
            // through unchanged.
            if (Build.VERSION.SDK_INT >= 25) {
                // Bit 1 asks for a read-URI permission grant before the content is handed over.
                if ((flags and 1) != 0) {
                    // If the grant cannot be obtained, false is returned at once and nothing
                    // reaches the view.
                    try {
                        inputContentInfoCompat.impl.requestPermission()
                    } catch (e: Exception) {
                        Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
                        return false
                    }
                    val inputContentInfo =
                        inputContentInfoCompat.impl.unwrap() as InputContentInfo
                    // The caller's bundle is copied, not changed, before the wrapped
                    // InputContentInfo is added under the androidx extra key.
                    val extras: Bundle = if (bundle == null) Bundle() else Bundle(
                        bundle
                    )
                    extras.putParcelable(
                        "androidx.core.view.extra.INPUT_CONTENT_INFO",
                        inputContentInfo
                    )
                    bundle = extras
                }
            }
            // Both builders get a ClipData holding the content's description and URI, and later
            // the link URI and the extras. API 31 and up takes the Api31Builder.
            val contentInfo: ReceivedContent.Builder = if (Build.VERSION.SDK_INT >= 31) {
                ReceivedContent.Api31Builder(
                    ClipData(inputContentInfoCompat.impl.getDescription(), ClipData.Item(inputContentInfoCompat.impl.getContentUri())),
                    2
                )
            } else {
                ReceivedContent.LegacyBuilder(
                    ClipData(inputContentInfoCompat.impl.getDescription(), ClipData.Item(inputContentInfoCompat.impl.getContentUri())),
                    2
                )
            }
            contentInfo.setLinkUri(inputContentInfoCompat.impl.getLinkUri())
            contentInfo.setExtras(bundle)
            // performReceiveContent returns whatever the view did not consume, so a null result
            // means everything was accepted and the method returns true.
            ViewContentCompat.performReceiveContent(
                this,

                contentInfo.build()
            ) == null
        }
    }

}
