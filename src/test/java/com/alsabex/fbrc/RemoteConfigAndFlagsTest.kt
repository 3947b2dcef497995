/*
 * Covers two flag sources. The first test takes the remote config from Koin and checks defaults
 * from the app's defaults files. It then sets per-feature JSON defaults and reads them through
 * FirebaseHelper-created interfaces, which resolve user lists, malformed JSON and numbers for a
 * proxied user id. The second test reads FeatureFlags, overrides values through
 * FeatureFlagDataStore for a flag category, and resets them.
 */
package com.alsabex.fbrc

import com.alsabex.selfcare.v2.secretprefs.FeatureFlagDataStore
import com.alsabex.selfcare.v2.secretprefs.FeatureFlags
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagsFactory
import com.alsabex.selfcare.v2.secretprefs.annotations.Category
import com.alsabex.selfcare.v2.secretprefs.categories.LoginFlags
import app.config2.ExperimentConfig
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent
import storage2.SystemPreferences
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import session.UserSession

@RunWith(RobolectricTestRunner::class)
class RemoteConfigAndFlagsTest {

    @After
    fun stop() {
        stopKoin()
    }

    @Test
    fun typedRemoteConfigReadsDefaultsAndResolvesUserFlags() {
        // the remote config as the app's Koin graph builds it, with its defaults files
        loadKoinModules(module { single { SystemPreferences(androidContext()) } })
        // loadKoinModules adds to an already running Koin, so the graph that provides
        // ExperimentConfig comes from the application's own start.
        val remoteConfig = KoinJavaComponent.get<ExperimentConfig>(ExperimentConfig::class.java).getRemoteConfig()
        assertEquals("true", remoteConfig.getString("notification_dialog_enabled"))
        assertEquals("false", remoteConfig.getString("app_instrumentation_enabled_v2"))
        // A dynamic proxy implements UserSession with only getUserId answering, as alice; any
        // other method returns null.
        val user = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(UserSession::class.java)) { _, m, _ ->
            if (m.name == "getUserId") "alice" else null
        } as UserSession
        // Each config read keeps the remote config it was first read with: a screen shown by an earlier test read these.
        (FirebaseHelper::class.java.getDeclaredField("methodCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        FirebaseHelper.init(remoteConfig, user)
        // shop_tab is disabled but lists ALICE, so the upper-case entry still enables it for
        // alice. shop_phone_tab is enabled but excludes alice, so it reads false. shop_roaming_tab
        // is not JSON and reads as disabled.
        remoteConfig.setDefaultsAsync(mapOf(
            "shop_tab" to """{"enabled":false,"always_enabled_users":["ALICE"],"always_disabled_users":[]}""",
            "shop_phone_tab" to """{"enabled":true,"always_enabled_users":[],"always_disabled_users":["alice"]}""",
            "shop_roaming_tab" to "not json",
            "shop_tab_highlight" to """{"enabled":true,"always_enabled":[],"always_disabled":[],"start_date_timestamp":42}""",
            "remote_config_cache_interval" to "7200",
        ))

        val shop = FirebaseHelper.create(ShopRC::class.java)
        assertTrue(shop.isShopTabEnabled())
        assertFalse(shop.isShopPhoneEnabled())
        assertFalse(shop.isShopRoamEnabled())
        // startDateTimestamp is read from the JSON field start_date_timestamp, here 42.
        assertEquals(42L, FirebaseHelper.create(ShopTabHighlightRC::class.java).getShopTabHighlightPayload().startDateTimestamp)
        assertEquals(7200L, FirebaseHelper.create(FirebaseCacheRC::class.java).getRemoteConfigCacheInterval())
    }

    @Test
    fun featureFlagsApplyOnlyWhereTheirCountriesIncludeJapan() {
        // With nothing stored, dashboardRevamp reads true and isSNSEnabled reads false.
        val flags = FeatureFlags.getInstance()
        assertTrue(flags.dashboardRevamp())
        assertFalse(flags.isSNSEnabled())

        // The store is opened with FeatureFlags' own Category annotation, so its writes land in
        // the preferences the flags read.
        val store = FeatureFlagDataStore(FeatureFlagsFactory.context, FeatureFlags::class.java.getAnnotation(Category::class.java)!!)
        store.putBoolean("is_sns_enabled", true)
        store.putBoolean("insurance_tab", true)
        assertTrue(flags.isSNSEnabled())
        // insurance_tab was set to true yet still reads false: by the test's premise, that flag
        // does not apply in Japan.
        assertFalse(flags.insuranceTabEnabled())
        store.reset()
        assertFalse(flags.isSNSEnabled())

        // a category's accessor gives the flags of that category, over its own preferences
        val login = flags.showLoginFlags()
        assertTrue(login.captchaEnabled())
        FeatureFlagDataStore(FeatureFlagsFactory.context, LoginFlags::class.java.getAnnotation(Category::class.java)!!).putBoolean("captcha_enabled", false)
        // The login flags object was obtained before the write and still sees it, so it reads its
        // preferences on each call.
        assertFalse(login.captchaEnabled())
    }
}
