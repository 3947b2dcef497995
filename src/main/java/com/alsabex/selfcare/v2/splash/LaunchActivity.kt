/*
 * Runs the launch screen: it plays a Lottie splash animation while a Branch session resolves any
 * deeplink, then shows a consent web view if a feature flag and a stored preference ask for it,
 * and finally starts the intent built by LaunchDeeplinkCallback. Leaving needs two events: the
 * animation's end sets animationEnded, and the callback sets pendingIntent. Each event calls
 * proceedAfterSplash, which waits until the animation has ended. onConsentsCompleted starts the
 * activity and finishes this one only once pendingIntent is set, whether it is reached directly or
 * from the consent fragment.
 */
package com.alsabex.selfcare.v2.splash

import android.animation.Animator
import android.content.Intent
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import app.animation.AnimatorListenerAdapter2
import com.airbnb.lottie.LottieAnimationView
import com.alsabex.api.ezkrypt.DigestAlgorithm
import com.alsabex.api.ezkrypt.hash
import com.alsabex.fbrc.CrashlyticsRC
import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.selfcare.data.local.application.UserGuidePreferences
import com.alsabex.selfcare.ui.activity.BaseFragmentActivity
import com.alsabex.selfcare.v2.consent.ConsentWebviewFragment
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagDataStore
import com.alsabex.selfcare.v2.secretprefs.FeatureFlags
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagsFactory
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagsInvocationHandler
import com.alsabex.selfcare.v2.secretprefs.annotations.Category
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.kddi.kdla.jp.R
import device.DeviceIdentifier
import io.branch.referral.Branch
import java.lang.reflect.Proxy
import org.koin.android.ext.android.inject
import app.user.CredentialsPreferences
import app.user.UserPreferences
import storage2.PersistentPreferences
import toast.ToastHelper
import io.reactivex.disposables.CompositeDisposable

/**
 * This activity is launched using the LAUNCHER intent. It plays the splash animation, handles
 * Branch deeplinks and shows the consent screen before moving on.
 */
class LaunchActivity : BaseFragmentActivity(), ConsentWebviewFragment.ConsentListener {
    /**
     * Koin injections, resolved on first access through value; appPreferences reads
     * preferencesLazy.
     */
    val preferencesLazy = inject<CredentialsPreferences>()
    val pollingGameStoreLazy = inject<UserPreferences>()
    val launchStoreLazy = inject<UserGuidePreferences>()
    val remoteConfigLazy = lazy { FirebaseHelper.create(CrashlyticsRC::class.java) }

    // Proxy-backed feature flags, read through the interface's @Category store.
    val featureFlags: FeatureFlags = FeatureFlags::class.java.let { flagsClass ->
        val category = flagsClass.getAnnotation(Category::class.java)
        // A non-interface or a missing @Category makes require throw IllegalArgumentException
        // while the activity is being constructed.
        require(flagsClass.isInterface && category != null) {
            "Class $flagsClass is not an interface or lacks @Category annotation"
        }
        // Every call on the returned FeatureFlags goes to FeatureFlagsInvocationHandler, built
        // over a data store for the interface's category.
        Proxy.newProxyInstance(
            FeatureFlagsFactory.context.classLoader,
            arrayOf(flagsClass),
            FeatureFlagsInvocationHandler(
                FeatureFlagDataStore(FeatureFlagsFactory.context, category),
                "FeatureFlags"
            )
        ) as FeatureFlags
    }
    /**
     * Assigned first in onCreate; proceedAfterSplash and onConsentsCompleted read it, so neither
     * may run before onCreate.
     */
    lateinit var persistentPreferences: PersistentPreferences

    /**
     * Set only by the animation listener, so the deeplink callback alone cannot move past the
     * splash.
     */
    var animationEnded = false
    /**
     * Set by LaunchDeeplinkCallback; while it is null, onConsentsCompleted does nothing and the
     * splash stays on screen.
     */
    var pendingIntent: Intent? = null

    override fun onConsentsCompleted() {
        if (featureFlags.shouldShowConsentScreen()) {
            // Writing false makes later launches skip the consent screen in proceedAfterSplash.
            persistentPreferences.putBoolean("show_consent_screen", false)
        }

        pendingIntent?.let {
            startActivity(it)
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            finish()
        }
    }

    companion object {
        /**
         * Static through JvmField, so the settings refresh in onCreate runs at most once per
         * process, not once per activity instance.
         */
        @JvmField
        var initPending = true
    }

    val disposables = CompositeDisposable()

    @Suppress("ReturnCount")
    override fun onCreate(savedInstanceState: Bundle?) {
        // This work runs before super.onCreate and setContentView because requestWindowFeature
        // must be called before any content is added.
        persistentPreferences = PersistentPreferences(this@LaunchActivity)
        // check if user previously been registered.
        val isRegistered = appPreferences.isRegistered
        val isNonCircles = appPreferences.isNonCircles

        applicationContext?.let {
            ToastHelper.init(it)
        }

        if (!isRegistered) {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            // Refresh settings once per process, but not for guests or non-Circles users.
            if (initPending && !appPreferences.isGuest && !appPreferences.isNonCircles) {
                // onErrorComplete turns a failed fetch into completion, so errors never reach the
                // subscriber.
                val settingsDisposable = settings.fetch().onErrorComplete().subscribe()
                ab.f_2.add(disposables, settingsDisposable)
                // Cleared right after subscribing rather than on success, so a failed fetch is not
                // retried in this process.
                initPending = false
            }
        }

        pollingGameStoreLazy.value.putBoolean("polling_game_view_tracked_status", false)

        // Clear stored deeplink values
        with(appPreferences) {
            // Clears deeplink values from a previous launch; the deeplink callback writes fresh
            // non-empty ones.
            putString("product_id", null)
            putString("link_type", null)
            putString("source", null)
        }

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        val deviceId = DeviceIdentifier.getDeviceUuid(applicationContext).toByteArray().hash(DigestAlgorithm.SHA256)
        FirebaseCrashlytics.getInstance().setCustomKey("ChatWidgetServiceDisabled", remoteConfigLazy.value.isChatWidgetServiceDisabled().toString())
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
        val credentials = CredentialsPreferences(applicationContext.applicationContext)
        // Crash reports carry the user id only for registered users.
        if (credentials.isRegistered) {
            FirebaseCrashlytics.getInstance().setUserId(credentials.userId)
        }

        ClevertapUtils.pushEvent("CL_APP_OPENED")
        // A missing launch_count reads as 0, so it sends the first-launch event; a count of 3
        // sends CL_APP_LAUNCH_SPLASH.
        ClevertapUtils.pushEvent(if (launchStoreLazy.value.sharedPrefs.getInt("launch_count", 0) > 0) "CL_APP_LAUNCH_SPLASH" else "CL_APP_LAUNCH_SPLASH_FIRST")

        val animationView = findViewById<LottieAnimationView>(R.id.imgLogo)
        // If the animation ends before Branch answers, proceedAfterSplash reaches
        // onConsentsCompleted with pendingIntent still null. The later callback then calls it
        // again.
        animationView.addAnimatorListener(object : AnimatorListenerAdapter2() {
            override fun onAnimationEnd(animation: Animator) {
                animationEnded = true
                proceedAfterSplash()
            }
        })

        // Add the CleverTap attribution ID to Branch's metadata.
        val branch = Branch.getInstance()
        branch.apply {
            val setAcquisitionAttrId = { id: String ->
                // Branch's request metadata is its own: setRequestMetadata puts the key there
                // and ignores a failed put, so launch continues.
                setRequestMetadata("\$/clevertap_attribution_id", id)
            }

            with(ClevertapUtils) {
                val ct = instance
                // The attribution id is added only when a CleverTap instance exists and is
                // enabled; a null id is skipped.
                if (ct != null && isEnabled()) {
                    ct.cleverTapAttributionIdentifier?.let { id -> setAcquisitionAttrId(id) }
                }
            }
        }

        // Handle deeplink
        val deeplinkCallback =
            LaunchDeeplinkCallback(this, isRegistered, isNonCircles)
        branch.apply {
            // isRegistered becomes the callback's homeRoute and isNonCircles its
            // checkCircleAccount; intent.data gives Branch the link that opened the app.
            initSession(deeplinkCallback, intent.data, this@LaunchActivity)
        }
    }

    fun proceedAfterSplash() {
        if (!animationEnded) return

        if (featureFlags.shouldShowConsentScreen()) {
            // Add consent screen fragment if not accepted.
            if (persistentPreferences.getBooleanOr("show_consent_screen", true)) {
                // proceedAfterSplash runs from both the animation end and the deeplink callback,
                // so the tag check keeps a second consent fragment from being added.
                if (supportFragmentManager.findFragmentByTag("ConsentWebviewFrag") != null) return
                val consentUrls = arrayListOf<String>().apply {
                    listOf(R.string.terms_and_condition_url, R.string.privacy_policy_url)
                        .map(::getString).forEach(::add)
                }
                (supportFragmentManager?.takeIf { consentUrls.isNotEmpty() })?.apply {
                    val fragment = ConsentWebviewFragment().apply {
                        arguments = Bundle().apply {
                            putStringArrayList("x-consent-urls", consentUrls)
                        }
                    }
                    beginTransaction()
                        .add(R.id.clRoot, fragment, "ConsentWebviewFrag")
                        .commit()
                } ?: onConsentsCompleted()
                // Returning here leaves the pending intent to the fragment, which calls
                // onConsentsCompleted when consent is done.
                return
            }
        }

        onConsentsCompleted()
    }

    val appPreferences: CredentialsPreferences
        get() = preferencesLazy.value

    override fun onDestroy() {
        super.onDestroy()
        // dispose cancels subscriptions and rejects any added afterwards.
        disposables.dispose()
    }

    override fun onStop() {
        super.onStop()
        // clear cancels current subscriptions but leaves the container reusable.
        disposables.clear()
    }
}
