package com.alsabex.fbrc

import android.os.Looper
import app.user.CredentialsPreferences
import com.alsabex.selfcare.AmApplication
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * B04: the typed remote config that the app's start sets up answers a per-user flag from its
 * payload for the signed-in user: the user's own list wins over the flag, and a payload that
 * can't be read turns the feature off.
 */
@RunWith(RobolectricTestRunner::class)
class RemoteConfigFlagsTest {

    @Test
    fun aPerUserFlagFollowsItsPayloadForTheSignedInUser() {
        val app = RuntimeEnvironment.getApplication() as AmApplication
        CredentialsPreferences(app).apply { setUserType("CirclesOne"); setAuthToken("eyJhbGciOiJub25lIn0.eyJzdWIiOiJ1c2VyLTEifQ.signature") }
        // The remote config as fetched from the service.
        val fetched = FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf(
            "shop_tab" to """{"enabled": false, "always_enabled_users": ["user-1"], "always_disabled_users": []}""",
            "shop_phone_tab" to """{"enabled": true, "always_enabled_users": [], "always_disabled_users": ["user-1"]}""",
            "shop_roaming_tab" to """{"enabled": true, "always_enabled_users": [], "always_disabled_users": []}""",
            "shop_wfh_special_tab" to "on"))
        while (!fetched.isComplete) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle() }

        val shop = FirebaseHelper.create(ShopRC::class.java)
        assertEquals(listOf(true, false, true, false),
            listOf(shop.isShopTabEnabled(), shop.isShopPhoneEnabled(), shop.isShopRoamEnabled(), shop.isShopWfhEnabled()))
    }
}
