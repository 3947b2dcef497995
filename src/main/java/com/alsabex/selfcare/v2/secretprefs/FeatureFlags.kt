/*
 * Declares the app's feature flags as an interface: each Boolean method carries a @FeatureFlag
 * annotation giving its stored key, default value, title, summary and an optional countries value,
 * and the four methods returning other types lead to further flag groups. getInstance turns the
 * interface into a runtime proxy, so every call reaches FeatureFlagsInvocationHandler together
 * with a FeatureFlagDataStore opened on the file named in the interface's @Category.
 * PreferenceFragment reads the same annotations by reflection to build toggle switches, and it
 * writes them through a FeatureFlagDataStore built on that same @Category.
 */
package com.alsabex.selfcare.v2.secretprefs

import com.alsabex.fbrc.annotations.FeatureFlag
import com.alsabex.selfcare.v2.secretprefs.annotations.Category
import com.alsabex.selfcare.v2.secretprefs.categories.ChuckerFlags
import com.alsabex.selfcare.v2.secretprefs.categories.JuiceFlags
import com.alsabex.selfcare.v2.secretprefs.categories.LoginFlags
import com.alsabex.selfcare.v2.secretprefs.categories.QuiltUseFlags
import java.lang.reflect.Proxy

@Category(name = "Feature Flags", sharedPrefName = "basic_prefs")
interface FeatureFlags {
    fun showQuiltUseFlags(): QuiltUseFlags

    fun showLoginFlags(): LoginFlags

    fun showHttpFlags(): ChuckerFlags

    fun showJuiceFlags(): JuiceFlags

    /**
     * Each key is stored with the category file name in front, so this flag is the entry
     * "basic_prefs_dashboard_revamp" in the "basic_prefs" file. Keys are case-sensitive, so
     * upper-case keys such as "FEATURE_BOOST" never collide with lower-case ones.
     */
    @FeatureFlag(countries = 21, defaultVal = true, key = "dashboard_revamp", title = "Load new dashboard")
    fun dashboardRevamp(): Boolean

    @FeatureFlag(key = "FEATURE_POLL_GAME_RESULT", title = "Enable navigation to poll game result")
    fun pollGameResultEnabled(): Boolean

    /**
     * The settings switch shows defaultVal until it is toggled, because FeatureFlagDataStore hands
     * back the given default for any key it has not stored yet.
     */
    @FeatureFlag(countries = 16, defaultVal = true, key = "logged_user_purchase", title = "Logged users purchase enabled", summary = "flag for JP to redirect nonTelco users to purchase Page")
    fun loggedUserPurchaseEnabled(): Boolean

    @FeatureFlag(countries = 16, defaultVal = false, key = "is_sns_enabled", title = "Enable SNS for login")
    fun isSNSEnabled(): Boolean

    @FeatureFlag(countries = 21, defaultVal = true, key = "new_dashboard_roaming", title = "new dashboard roaming enabled")
    fun newDashboardRoamingEnabled(): Boolean

    @FeatureFlag(defaultVal = true, key = "validate_api_call_with_token", title = "Validate Port in and Billing api")
    fun validateApiEnabled(): Boolean

    @FeatureFlag(countries = 16, defaultVal = true, key = "login_email", title = "Enable login with Email", summary = "Login with Email for now just for JP")
    fun loginEmailEnabled(): Boolean

    @FeatureFlag(countries = 16, defaultVal = true, key = "shop_order_v2", title = "Enable v2 shop/order API")
    fun shopOrderV2Enabled(): Boolean

    @FeatureFlag(countries = 16, defaultVal = true, key = "shop_v2_data_not_found_error", title = "Enable v2 shop/order API data not found error handling")
    fun enableShopV2DataNotFoundError(): Boolean

    @FeatureFlag(countries = 16, defaultVal = true, key = "consent_enabled", title = "User must agree to TnC to be able to use the app")
    fun shouldShowConsentScreen(): Boolean

    @FeatureFlag(countries = 16, defaultVal = true, key = "enable_session_key_secure_migration", title = "Enable encryption of session key")
    fun enableSessionKeySecureMigration(): Boolean

    @FeatureFlag(countries = 1, defaultVal = true, key = "circles_2020_enabled", title = "Enable Circles_2020")
    fun circles2020Enabled(): Boolean

    @FeatureFlag(defaultVal = false, key = "IS_ANALYTICS_ITEM_ENABLED", title = "Google Analytics item enabled",
            summary = "Hide/Show GA item in legacy settings")
    fun isAnalyticsItemEnabled(): Boolean

    @FeatureFlag(countries = 4, defaultVal = true, key = "change_plan_au_dashboard_card", title = "Enable Change Plan card in dashboard")
    fun changePlan(): Boolean

    @FeatureFlag(countries = 8, defaultVal = false, key = "banner_deeplink_for_plan_segmentation", title = "Plan Segmentation Deeplink Enabled")
    fun enabledPlanSegmentationDeeplink(): Boolean

    @FeatureFlag(countries = 21, defaultVal = true, key = "stripe_update", title = "Stripe Card Update")
    fun stripeEnabled(): Boolean

    @FeatureFlag(countries = 1, defaultVal = true, key = "insurance_tab", title = "Enable Insurance tab", summary = "App restart required")
    fun insuranceTabEnabled(): Boolean

    @FeatureFlag(key = "soltavia_my_orders_page", title = "Enable soltavia my orders page")
    fun soltaviaOrdersPageEnabled(): Boolean

    @FeatureFlag(key = "sphere_residential_address", title = "Enable Sphere Residential address",
            summary = "Sphere Orders enabled ask for Residential address for non NRIC/11B Users")
    fun sphereResidentialAddressEnabled(): Boolean

    @FeatureFlag(key = "sphere_alpha_test_users", title = "Enable Sphere tab", summary = "App restart required")
    fun sphereTabEnabled(): Boolean

    @FeatureFlag(countries = 6, defaultVal = true, key = "FEATURE_NETWORK_DIAGNOSIS", title = "Feature Network diagnosis",
            summary = "**Do not enabled for debug**")
    fun isNetworkDiagnosisEnabled(): Boolean

    @FeatureFlag(countries = 17, defaultVal = true, key = "FEATURE_CLICKSTREAM_V2",
            title = "Clickstream V2 instrumentation enabled", summary = "Enable clickstream v2 for instrumentation")
    fun isClickstreamV2Enabled(): Boolean

    @FeatureFlag(countries = 8, defaultVal = true, key = "FEATURE_LIVECHAT_WEB", title = "Feature life chat web",
            summary = "**Do not enabled for debug**")
    fun isLiveChatWebEnabled(): Boolean

    @FeatureFlag(countries = 1, defaultVal = true, key = "FEATURE_CIRCLE_INFINITE_HOME_PAGE",
            title = "Feature circle infinite home page", summary = "**Do not enabled for debug**")
    fun isCircleInfiniteHomePageEnabled(): Boolean

    @FeatureFlag(countries = 1, defaultVal = true, key = "HAS_AUTO_BOOST_ITEM", title = "Has auto boost item settings",
            summary = "**Do not enabled for debug**")
    fun isAutoBoostItemSettingsEnabled(): Boolean

    @FeatureFlag(countries = 1, defaultVal = true, key = "HAS_RESET_ITEM", title = "Has reset item enabled",
            summary = "**Do not enabled for debug**")
    fun isResetItemSettingEnabled(): Boolean

    @FeatureFlag(countries = 13, defaultVal = true, key = "FEATURE_BOOST", title = "Feature boost",
            summary = "**Do not enabled for debug**")
    fun isBoostEnabled(): Boolean

    @FeatureFlag(countries = 9, defaultVal = true, key = "FEATURE_AUTO_BOOST", title = "Feature auto boost",
            summary = "**Do not enabled for debug**")
    fun isAutoBoostEnabled(): Boolean

    @FeatureFlag(countries = 23, defaultVal = true, key = "FEATURE_CLEVER_TAP", title = "Feature clever tap enabled",
            summary = "**Do not enabled for debug**, missing parameter on different configurations")
    fun isCleverTapEnabled(): Boolean

    @FeatureFlag(countries = 19, defaultVal = true, key = "FEATURE_NONCIRCLES", title = "Feature non circles enabled")
    fun nonCircles(): Boolean

    @FeatureFlag(countries = 5, defaultVal = true, key = "FEATURE_NCL_ONBOARDING", title = "Feature NCL onboarding enabled")
    fun isNCLOnboardingEnabled(): Boolean

    @FeatureFlag(countries = 9, defaultVal = true, key = "FEATURE_OPT_IN_POPUP", title = "Feature OPT in popup",
            summary = "**Do not enabled for debug**")
    fun isOPTInPopupEnabled(): Boolean

    @FeatureFlag(countries = 3, defaultVal = true, key = "FEATURE_POLL_NOTIFICATION", title = "Feature poll notification",
            summary = "**Do not enabled for debug**")
    fun isPollNotificationEnabled(): Boolean

    @FeatureFlag(countries = 9, defaultVal = true, key = "FEATURE_ROAMING_DATA_BOOST", title = "Feature Roaming data boost",
            summary = "**Do not enabled for debug**")
    fun isRoamingDataBoostEnabled(): Boolean

    @FeatureFlag(countries = 1, defaultVal = true, key = "IS_OWNER_CX", title = "is owner CX ",
            summary = "**Do not enabled for debug**, Instrumentation Owner Flag")
    fun isOwnerCX(): Boolean

    @FeatureFlag(countries = 7, defaultVal = true, key = "FEATURE_ROLL_OVER_HEADER_CAROUSEL",
            title = "Feature roll over header carousel",
            summary = "**Do not enabled for debug**")
    fun isRollOverHeaderCarouselEnabled(): Boolean

    @FeatureFlag(countries = 16, defaultVal = true, key = "enable_conviva_analytics", title = "Enables Conviva app analytics reporting")
    fun enableConvivaAnalytics(): Boolean

    @FeatureFlag(countries = 1, defaultVal = true, key = "FEATURE_SHOP_OFFERS_TAB", title = "Enable offers tab",
            summary = "App restart required")
    fun isShopOffersTabEnabled(): Boolean

    @FeatureFlag(defaultVal = false, key = "always_show_rating_dialog", title = "Always show rating dialog")
    fun alwaysShowRatingDialog(): Boolean

    @FeatureFlag(countries = 11, defaultVal = true, key = "ASK_TELEPHONY_PERMISSION", title = "Ask telephony permission",
            summary = "**Do not enabled for debug**")
    fun askTelephonyPermission(): Boolean

    @FeatureFlag(key = "FEATURE_TAIWAN_ROAMING", title = "Enable Taiwan roaming", defaultVal = false)
    fun taiwanRoamingEnabled(): Boolean

    companion object {
        const val PREF_NAME = "basic_prefs"

        /**
         * Each call builds a new proxy, handler and data store, and nothing here caches them, so
         * two calls give two distinct objects.
         */
        fun getInstance(): FeatureFlags {
            val factory = FeatureFlagsFactory
            // getAnnotation returns null when the interface lacks @Category, and the check below
            // turns that into an error.
            val category = FeatureFlags::class.java.getAnnotation(Category::class.java)
            // isInterface is true for this type by declaration, so only a missing @Category can
            // fail here, and that throws IllegalArgumentException with the message below.
            require(FeatureFlags::class.java.isInterface && category != null) {
                "Class ${FeatureFlags::class.java} is not an interface or lacks @Category annotation"
            }
            // Proxy.newProxyInstance accepts only interfaces, which is why the check comes first.
            // The object it makes implements FeatureFlags alone, so the cast succeeds. Every call
            // on it, including toString, equals and hashCode, reaches the handler along with its
            // Method, whose annotations the handler can read.
            return Proxy.newProxyInstance(
                    factory.context.classLoader,
                    arrayOf(FeatureFlags::class.java),
                    FeatureFlagsInvocationHandler(FeatureFlagDataStore(factory.context, category), "FeatureFlags")
            ) as FeatureFlags
        }
    }
}
