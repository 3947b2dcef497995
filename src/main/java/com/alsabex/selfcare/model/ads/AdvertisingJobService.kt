/*
 * Runs as queued background work that reports the device's advertising ID to the login API once
 * for each new value. Koin supplies the API client, credentials and user preferences lazily. The
 * login feature flags come from a dynamic proxy built when the service is constructed. Each run
 * first compares the stored user agent with the current one, and a change resets the saved
 * advertising ID so that it is sent again. The ID is then sent only if it differs from the one
 * saved in AdvertisingPrefs, and it is saved once the blocking call returns.
 */
package com.alsabex.selfcare.model.ads

import android.content.Intent
import com.alsabex.api.ezkrypt.DigestAlgorithm
import com.alsabex.api.ezkrypt.EzKryptHasher
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.modules.login.api.model.common.DeviceMeta
import com.alsabex.modules.login.api.service.UserApi
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagDataStore
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagsFactory
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagsInvocationHandler
import com.alsabex.selfcare.v2.secretprefs.annotations.Category
import com.alsabex.selfcare.v2.secretprefs.categories.LoginFlags
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import device.DeviceIdentifier
import androidx.core.app.JobIntentService
import java.lang.reflect.Proxy
import logging.AppLogger
import org.koin.android.ext.android.get
import org.koin.core.qualifier.named
import session.Credentials2
import app.user.UserPreferences
import io.reactivex.Observable

class AdvertisingJobService : JobIntentService() {

    private val loginService by lazy { get<UserApi>() }
    private val loginConfigProvider by lazy { get<Credentials2>() }
    private val prefsStore by lazy { get<UserPreferences>() }
    private val loginFlags: LoginFlags = FeatureFlagsFactory.let { factory ->
        val category = LoginFlags::class.java.getAnnotation(Category::class.java)
        require(LoginFlags::class.java.isInterface && category != null) {
            "Class ${LoginFlags::class.java} is not an interface or lacks @Category annotation"
        }
        Proxy.newProxyInstance(
            factory.context.classLoader,
            arrayOf(LoginFlags::class.java),
            FeatureFlagsInvocationHandler(FeatureFlagDataStore(factory.context, category), "LoginFlags")
        ) as LoginFlags
    }
    private val userAgent: String = get(named("User-Agent"))

    override fun onHandleWork(intent: Intent) {

        val context = applicationContext

        val secretKey = DeviceIdentifier.getDeviceUuid(this)

        EzKryptHasher.hash(secretKey.toByteArray(), DigestAlgorithm.SHA256)

        val prefs = AdvertisingPrefs(this)

        // Stays null if the lookup throws, which skips the whole update step below.
        var advertisingId: String? = null

        try {
            advertisingId = AdvertisingIdClient.getAdvertisingIdInfo(applicationContext).id
        } catch (e: Exception) {
            // ignore exception
        }

        val savedUserAgent = prefsStore.getRawString("user_agent")
        // Example: a stored value of "" makes the check true, so the saved ID is reset to "" and
        // any non-null advertising ID then counts as new in the check at the update step.
        if (savedUserAgent.isEmpty() || !savedUserAgent.equals(userAgent, ignoreCase = true)) {
            // store the new user agent
            prefsStore.commitString("user_agent", userAgent, false)
            prefs.commitString("advertising_id_key", "", false) // clear any saved advertising ID

            // register the FCM token with CleverTap if that has not been done yet
            val sharedPrefs2 = context.getSharedPreferences("clevertap", MODE_PRIVATE)
            // Runs only while the clevertap preference fcm_token_registered is false or absent;
            // nothing in this method sets it.
            if (!sharedPrefs2.getBoolean("fcm_token_registered", false)) {
                ClevertapUtils.registerFcmToken()
            }
        }

        AppLogger.log("Advertising ID onHandleWork")
        if (advertisingId != null && advertisingId != prefs.getRawString("advertising_id_key")) {
            AppLogger.log("Advertising ID task started")
            try {
                val deviceMeta = DeviceMeta(advertisingId = advertisingId)
                // The flag picks the endpoint: updateDevices takes only the device metadata, while
                // updateDevice also sends the refresh token.
                val observable = if (loginFlags.loginV4Enabled()) {
                    loginService.updateDevices(deviceMeta)
                } else {
                    loginService.updateDevice(loginConfigProvider.getRefreshToken(), deviceMeta)
                }
                // Blocks this worker thread until the request observable terminates, so the ID is
                // saved only after it does.
                observable.blockingSubscribe()
                AppLogger.log("Successfully updated Advertising ID as $advertisingId")
                // Saving the ID makes later runs skip the request until either the ID or the user
                // agent changes.
                prefs.commitString("advertising_id_key", advertisingId, false) // don't send it again!
            } catch (e: Exception) {
                AppLogger.log("Failed to update Advertising ID")
            }
        }
    }

    companion object {

        const val ZERO_VALUE = 0
    }
}
