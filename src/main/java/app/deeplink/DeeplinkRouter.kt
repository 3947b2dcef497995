/*
 * Turns a parsed deeplink into a screen change inside the dashboard host. route first rebuilds the
 * ordered list of enabled shop tabs, moves any query string from the path into bundle entries and
 * maps aliases through SettingsRouteMap. It then picks a SettingsDestination for the matching path
 * and fills one shared bundle with the extras that screen reads. A few paths act on the
 * DeeplinkContainer directly, and unknown or gated paths leave the destination null so nothing
 * opens. navigate then schedules a DeferredTask on the container's handler for a screen not yet
 * present, clearing the back stack first when asked, or updates the screen that is already there.
 */
package app.deeplink

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import app.tasks2.DeferredTask
import androidx.fragment.app.FragmentManager
import logging.AppLogger
import app.progressanim.SectionAnimationRunnable
import app.user.CredentialsPreferences.CredentialsProvider
import app.user.UserPreferences
import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.fbrc.ShopRC
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.data.model.DeeplinkData
import com.alsabex.selfcare.noncircles.ui.fragment.DiscoverDashboardFragment
import com.alsabex.selfcare.ui.bonus.BonusCardContainer
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.ui.fragment.CreditCardWarningFragment
import com.alsabex.selfcare.ui.fragment.EarlyUpgradeFragment
import com.alsabex.selfcare.ui.fragment.LeaderboardFragment2
import com.alsabex.selfcare.ui.fragment.MainDashboardFragment
import com.alsabex.selfcare.ui.fragment.PortInFragment
import com.alsabex.selfcare.ui.fragment.ProfileAddressEditFragment
import com.alsabex.selfcare.ui.fragment.ProfileEditFragment
import com.alsabex.selfcare.ui.fragment.ProfileFragment
import com.alsabex.selfcare.ui.fragment.SecurityOptionsFragment
import com.alsabex.selfcare.ui.fragment.SupportFragment
import com.alsabex.selfcare.util.DialogHelper
import com.alsabex.selfcare.v2.main.LegacyDashboardActivity
import com.alsabex.selfcare.v2.secretprefs.FeatureFlags
import com.kddi.kdla.jp.R
import org.koin.java.KoinJavaComponent
import app.fragments.HelpSpinAndWinFragment

/**
 * Keeps remote-config readers and the shop tab list as instance state; tabPaths is overwritten at
 * the start of every route call, so its contents reflect the flags as of the latest call only.
 */
class DeeplinkRouter {

    /**
     * Host that route and navigate drive: it reports which fragments exist, opens, shows or clears
     * them, and supplies the Handler used to delay navigation.
     */
    interface DeeplinkContainer {
        /**
         * Checked by navigate with the destination's screen name to choose between scheduling a
         * new screen and updating an existing one.
         */
        fun hasFragment(tag: String?): Boolean
        /**
         * Called directly by route for two paths with code 1001 and the current bundle, bypassing
         * navigate, so neither the delay nor the back-stack clearing applies there.
         */
        fun openFragment(code: Int, addToBackStack: Boolean, bundle: Bundle?): BaseFragment?
        fun clearBackStack()
        /**
         * navigate uses it to look up an already open fragment, using the screen name as the tag.
         */
        fun getSupportFragmentManager(): FragmentManager
        /**
         * Used by route as the Context for string resources and for the port-in fallback dialog.
         */
        fun getActivity(): LegacyDashboardActivity
        /**
         * Used only by the port-in fallback, with force set to true.
         */
        fun showFragment(code: Int, force: Boolean): BaseFragment?
        val handler: Handler
    }

    /**
     * Read once when the router is built; only the referral paths consult it, through
     * isStandardUser.
     */
    val remoteConfig = CredentialsProvider.get()
    /**
     * Shop remote-config flags, read both by collectTabPaths and by the shop/offers branch, which
     * applies the same gate so the offers index it looks up is present.
     */
    val shopRc: ShopRC = FirebaseHelper.create(ShopRC::class.java)
    /**
     * Ordered names of the shop tabs enabled at the last refresh; a tab's position in this list is
     * what the shop paths store as shop_deeplink_path.
     */
    val tabPaths = arrayListOf<String>()

    /**
     * Resolves data.path to at most one destination and hands it to navigate together with delay.
     * A non-null preBundle is written into directly, so entries added here are also visible to
     * whoever holds it; a null preBundle gets a fresh Bundle. A null data returns after the tab
     * list is refreshed, without any navigation.
     */
    fun route(
        data: DeeplinkData?,
        container: DeeplinkContainer,
        delay: Long,
        preBundle: Bundle?
    ) {

        // Rebuilt before anything else so the tab indexes used by the shop paths match the current
        // flags; this runs even when data is null.
        collectTabPaths()

        // Taken before the null check; only the port-in branch uses it.
        val context: Context = container.getActivity()

        if (data == null) {
            return
        }

        // Query parameters, preBundle entries and branch extras all collect in this one bundle;
        // branches that build their destination with null, with no bundle, or with a fresh bundle
        // do not forward them.
        var bundle = preBundle ?: Bundle()
        // Stays null for unknown paths, for gated paths whose check fails and for paths that act
        // on the container directly; a null value skips navigate at the end.
        var destination: SettingsDestination? = null

        var path: String? = data.path
        // Splits off a query string. For 'deals?deal_id=7&x=1' the path becomes 'deals' and the
        // bundle gains deal_id='7' and x='1'; only the text between the first and second '?' is
        // parsed.
        if (path?.contains("?") == true) {
            val query = path.split("?")
            val params = parseQuery(query[1])
            path = query[0]
            for (key in params.keys) {
                // Query values overwrite same-named keys already in preBundle, and branch code
                // below can overwrite them in turn.
                bundle.putString(key, params[key])
            }
        }

        // The alias lookup uses the lowercased path, but the when below compares case-sensitively,
        // so keys such as 'help/FAQ' and 'profile-App-Tutorial' match only with that exact casing,
        // either as given or as returned by the alias map.
        if (path != null && SettingsRouteMap.routes.containsKey(path.lowercase())) {
            path = SettingsRouteMap.routes[path.lowercase()]
        }

        // Each branch fills the bundle keys its screen reads and builds a SettingsDestination with
        // whichever constructor overload fits. clear_all_fragments_from_stack is read back in
        // navigate, where true clears the back stack before the new screen is scheduled and false
        // or absent keeps it.
        when (path) {
            "2020-rollover", "data-rollover" -> {
                destination = SettingsDestination(
                    "UnlimitedRolloverFragment",
                    17005
                )
            }
            "plan-usage" -> {
                // False keeps the back stack when navigate opens this screen; many branches below
                // set the same key the same way.
                bundle.putBoolean("clear_all_fragments_from_stack", false)
                destination = SettingsDestination(
                    bundle,
                    "PlanUsageBottomSheetFragment",
                    3201
                )
            }
            "usage-logs" -> {
                bundle.putBoolean("clear_all_fragments_from_stack", false)
                destination = SettingsDestination(
                    bundle,
                    "UsageLogsFragment",
                    30003
                )
            }
            "upgrade/baseplan", "downgrade-base-plan" -> {
                // Prefers data.params and falls back to the full deeplink URL when params is null
                // or empty.
                val baseplanUpgradeName: String =
                    if (data.params != null && data.params.isNotEmpty()) data.params else data.deeplinkUrl
                // Splits on the literal 'plan_name='; for example 'plan_name= Gold ' gives ['', '
                // Gold '], and the trim below yields 'Gold'. Without that marker the list has one
                // element, and only an error is logged with no destination.
                val plan = baseplanUpgradeName.split("plan_name=")
                if (plan.size > 1) {
                    val name = plan[1].trim { it <= ' ' }
                    bundle.putString(
                        "PLAN_NAME",
                        name
                    )
                    // True only for upgrade/baseplan, compared ignoring case, so
                    // downgrade-base-plan reaches the same screen with UPGRADE false.
                    bundle.putBoolean(
                        "UPGRADE",
                        path.equals("upgrade/baseplan", true)
                    )
                    destination = SettingsDestination(
                        bundle,
                        "BasePlanUpgradeFrag",
                        1011
                    )
                } else {
                    AppLogger.error("upgrade/baseplan error in deeplink data " + data.params)
                }
            }
            "profile-App-Tutorial" -> {
                destination = SettingsDestination(
                    null,
                    "OnboardingFragment",
                    3024
                )
            }
            "profile" -> {
                ProfileFragment.checkFlag()
                destination = SettingsDestination(
                    null,
                    "i1",
                    1002
                )
            }
            "dashboard" -> {
                // Copies the dashboard extras straight from data; putString accepts null, so
                // fields missing from the link are stored as null entries.
                bundle.putString("show", data.show)
                bundle.putString("utm_source", data.utmSource)
                bundle.putString("link_type", data.linkType)
                bundle.putString("product_id", data.productId)
                bundle.putString("tab", data.tab)

                MainDashboardFragment.init()
                destination = SettingsDestination(
                    "m", bundle,
                    false, 1001
                )
            }
            "leaderboard" -> {
                LeaderboardFragment2.resetHelper()
                destination =
                    SettingsDestination(
                        "z",
                        2007,
                        2008
                    )
            }
            "circlesswitch/upgrade" -> {
                destination =
                    SettingsDestination(
                        EarlyUpgradeFragment.TAG,
                        2014
                    )
            }
            "help" -> {
                // Unlike most branches, help asks navigate to clear the back stack before the
                // support screen is shown.
                bundle.putBoolean("clear_all_fragments_from_stack", true)
                SupportFragment.resetArgs()
                destination = SettingsDestination(
                    bundle,
                    "com.alsabex.selfcare.ui.fragment.SupportFragment",
                    1005
                )
            }
            "help/FAQ" -> {
                // Only the non-empty identifiers are copied below, because TextUtils.isEmpty
                // treats null and '' alike; an absent field leaves any same-named query parameter
                // in place.
                val cat = data.category
                val section = data.section
                val article = data.article

                if (!TextUtils.isEmpty(cat)) {
                    bundle.putString("category", cat)
                }
                if (!TextUtils.isEmpty(section)) {
                    bundle.putString("section", section)
                }
                if (!TextUtils.isEmpty(article)) {
                    bundle.putString("article", article)
                }

                // resetArgs runs in each help branch that opens the support code 1005 directly,
                // before the destination is built; the two diagnostic help paths skip it.
                SupportFragment.resetArgs()
                destination = SettingsDestination(
                    "com.alsabex.selfcare.ui.fragment.SupportFragment",
                    bundle,
                    true,
                    1005,
                    2011
                )
            }
            "help/email" -> {
                SupportFragment.resetArgs()
                destination =
                    SettingsDestination(
                        1005,
                        2010
                    )
            }
            "help/livechat" -> {
                SupportFragment.resetArgs()
                // Built from an array of codes and 0, with no screen name or bundle.
                destination = SettingsDestination(
                    intArrayOf(1005, 13001),
                    0
                )
            }
            "help/dataissuereporting" -> {
                destination = SettingsDestination(
                    "NetworkDiagnosisFragment",
                    1005,
                    2023
                )
            }
            "help/diagnostics" -> {
                destination = SettingsDestination(
                    "SpeedTestFragment",
                    1005,
                    5005
                )
            }
            "circles-infinite-deactivation-form" -> {
                bundle.putBoolean("clear_all_fragments_from_stack", false)
                bundle.putString("combo_id", data.comboId)
                bundle.putString("premium_product_id", data.premiumProductId)
                destination = SettingsDestination(
                    bundle,
                    "CirclesInfiniteDeactivateFragment",
                    17001
                )
            }
            "categories-page" -> {
                bundle.putBoolean("clear_all_fragments_from_stack", false)
                destination = SettingsDestination(
                    bundle,
                    "CategoriesFragmentV2",
                    20002
                )
            }
            "page" -> {
                bundle.putBoolean("clear_all_fragments_from_stack", false)
                bundle.putString("x-quilt-page-id", data.pageId)
                // putSerializable stores data.pageParams as a single Serializable value rather
                // than spreading it into string keys.
                bundle.putSerializable("x-quilt-page-params", data.pageParams)
                destination =
                    SettingsDestination(
                        bundle, "BaseQuiltFrag",
                        8888
                    )
            }
            "settings" -> {
                destination = SettingsDestination(
                    "IntlSettingsFragment",
                    1007
                )
            }
            "settings-about" -> {
                destination = SettingsDestination(
                    bundle,
                    "AboutFrag",
                    3002
                )
            }
            "settings/rates" -> {
                destination = SettingsDestination(
                    bundle,
                    "CountryFragment2",
                    5003
                )
            }
            "settings/roamingalerts" -> {
                destination = SettingsDestination(
                    "RoamingUpdateFragment",
                    1007,
                    3015
                )
            }
            "settings-roaming-status", "settings-roaming-spending-alert", "settings-roaming-cap" -> {
                // Bundle does not override equals, so this matches only the shared Bundle.EMPTY
                // instance passed in as preBundle; swapping in a fresh bundle keeps that shared
                // constant from being written to.
                if (bundle == Bundle.EMPTY) {
                    bundle = Bundle()
                }
                // All three roaming paths open the same screen with the same code, so x-path
                // records which one was hit.
                bundle.putString("x-path", path)
                destination = SettingsDestination(
                    bundle,
                    "RoamingUpdateFragment",
                    3017
                )
            }
            "settings/updatebillingaddress" -> {
                ProfileAddressEditFragment.touch()
                destination =
                    SettingsDestination(
                        "ProfileAddressEditFragment",
                        2005
                    )
            }
            "settings/updatecreditcard" -> {
                bundle.putBoolean("IS_FROM_SETTINGS", false)
                CreditCardWarningFragment.reset()
                destination = SettingsDestination(
                    bundle,
                    "t",
                    2004
                )
            }
            "settings/updatepersonal" -> {
                ProfileEditFragment.reset()
                destination = SettingsDestination(
                    "ProfileEditFragment",
                    2006
                )
            }
            "settings/securityoptions" -> {
                SecurityOptionsFragment.init()
                destination = SettingsDestination(
                    "com.alsabex.selfcare.ui.fragment.o1",
                    1007,
                    3010
                )
            }
            "polling-game", "explore-page" -> {
                // Both paths pass the whole deeplink URL rather than selected fields.
                bundle.putString("DEEPLINK_URL", data.deeplinkUrl)
                bundle.putBoolean("clear_all_fragments_from_stack", false)
                destination =
                    SettingsDestination(bundle, "PollingFragment", 10042)
            }
            "explore" -> {
                bundle.putBoolean("clear_all_fragments_from_stack", false)
                bundle.putString("card", data.card)
                destination =
                    SettingsDestination(bundle, "ExploreFragment", 1019)
            }
            "discover/dailypack" -> {
                destination =
                    SettingsDestination("DailyPackFragment", 10030)
            }
            "sphere" -> {
                destination =
                    SettingsDestination("SphereFragment", 12000)
            }
            "sphere/passport" -> {
                destination =
                    SettingsDestination("SphPassportDashboard", 12018)
            }
            "event" -> {
                destination =
                    SettingsDestination(
                        bundle,
                        "CampaignEventsFragment",
                        2060
                    )
            }
            "event/discover" -> {
                bundle.putString("feed_filter_category", data.filterCategory)
                bundle.putString("feed_filter_id", data.filterId)
                destination =
                    SettingsDestination(
                        bundle,
                        "NCLEventDiscoverFrag",
                        10008
                    )
            }
            "event/categories" -> {
                // Only the exact, case-sensitive source 'soltavia' picks the dedicated list; any
                // other value, including null, opens the discover landing on its events sub-page.
                if ("soltavia" == data.eventSource) {
                    destination =
                        SettingsDestination(
                            bundle,
                            "SoltaviaAllEventsFrag",
                            10014
                        )
                } else {
                    bundle.putString(
                        "sub_page",
                        DiscoverDashboardFragment.SubPage.EVENTS.key
                    )
                    destination =
                        SettingsDestination(
                            bundle,
                            "NCLDiscoverLandingFragment",
                            10004
                        )
                }
            }
            "event/curated" -> {
                destination =
                    SettingsDestination("NCLCuratedEventsFrag", 10028)
            }
            "event/liked" -> {
                destination =
                    SettingsDestination("NCLEventLikedFrag", 10012)
            }
            "discover-today" -> {
                // Shares code 10004 with the events and movies branches; sub_page selects the
                // section, and reload_sub_page is set only here.
                bundle.putString(
                    "sub_page",
                    DiscoverDashboardFragment.SubPage.TODAY.key
                )
                bundle.putBoolean(
                    "reload_sub_page",
                    true
                )
                destination =
                    SettingsDestination(
                        bundle,
                        "DiscoverDashboardFragment",
                        10004
                    )
            }
            "discover-movies" -> {
                bundle.putString(
                    "sub_page",
                    DiscoverDashboardFragment.SubPage.MOVIES.key
                )
                // Stores data.query under the key 'path', whereas the movie search branch uses
                // 'query'.
                bundle.putString("path", data.query)
                destination =
                    SettingsDestination(
                        bundle,
                        "MoviesDiscoverFragment",
                        10004
                    )
            }
            "discover-orders" -> {
                destination =
                    SettingsDestination(
                        bundle,
                        "DiscoverOrderHistFrag",
                        16007
                    )
            }
            "discover-movies-search" -> {
                bundle.putString("query", data.query)
                destination =
                    SettingsDestination(
                        bundle,
                        "MoviesSearchFragment",
                        10038
                    )
            }
            "discover-movies-details" -> {
                bundle.putString("movie_id", data.movieId)
                destination =
                    SettingsDestination(
                        bundle,
                        "MovieDetailsFragment",
                        10037
                    )
            }
            "discover-cinema-preferences" -> {
                destination =
                    SettingsDestination("MoviesOnboardingFragment", 10039)
            }
            "article" -> {
                bundle.putString(
                    "feed_deeplink_path",
                    data.deeplinkUrl
                )
                // articleId is stored only when non-empty; navigate treats a present but empty
                // feed_article_id as a request to clear the back stack, so that case can arrive
                // only through preBundle or a query parameter.
                if (data.articleId.isNotEmpty()) {
                    bundle.putString(
                        "feed_article_id",
                        data.articleId
                    )
                }
                destination =
                    SettingsDestination(
                        bundle,
                        "NCLEventArticleFrag",
                        10009
                    )
            }
            "deals" -> {
                bundle.putString("deal_id", data.dealId)
                destination =
                    SettingsDestination(
                        bundle,
                        "DealsFragment",
                        11001
                    )
            }
            "deals/shared" -> {
                // Same screen as deals, told apart only by the shared flag and code 11002.
                bundle.putString("deal_id", data.dealId)
                bundle.putBoolean("shared", true)
                destination =
                    SettingsDestination(
                        bundle,
                        "DealsFragment",
                        11002
                    )
            }

            "contact-us" -> {
                bundle.putBoolean("clear_all_fragments_from_stack", false)
                destination =
                    SettingsDestination(
                        bundle,
                        "ContactUsFragment",
                        20001
                    )
            }
            "family-plan-summary" -> {
                bundle.putBoolean("clear_all_fragments_from_stack", false)
                destination =
                    SettingsDestination(
                        bundle,
                        "PriveRiaHomeFragment",
                        65000
                    )
            }
            "settings/portin" -> {
                // Reads the port_in preference through a new UserPreferences built on the
                // application instance.
                val application = AmApplication.getInstance()
                val sm = UserPreferences(application)
                if (sm.getBoolean2("port_in")) {
                    PortInFragment.Companion.Setup.init()
                    destination = SettingsDestination(
                        "y0",
                        2009
                    )
                } else {
                    // With port-in off, the user is sent to code 1001 and shown a not-available
                    // dialog; destination stays null, so navigate is not called.
                    container.showFragment(
                        1001,
                        true
                    )
                    DialogHelper.buildDialog(
                        context,
                        context.getString(R.string.deeplink_not_available_title),
                        context.getString(R.string.deeplink_not_available_message)
                    ).show()
                }
            }
            "subscriptions" -> {
                bundle.putBoolean("clear_all_fragments_from_stack", false)
                destination =
                    SettingsDestination(
                        bundle,
                        "ManageSubscriptionsFrag",
                        1018
                    )
            }
            "wfh-special" -> {
                // indexOf gives the tab's position in the current tabPaths, or -1 when the WFH tab
                // is off. With offers and WFH enabled, tabPaths is [SELECT_OFFERS_TAB,
                // SELECT_WFH_TAB] and the stored value is 1.
                bundle.putInt(
                    "shop_deeplink_path",
                    tabPaths.indexOf("SELECT_WFH_TAB")
                )
                bundle.putString("source", data.source)
                destination =
                    SettingsDestination(
                        bundle, "ShopFragment",
                        1014
                    )
            }
            "shop-insurance" -> {
                // Insurance sits at 1 when offers is enabled, at 0 otherwise, and is -1 when its
                // own flags are off.
                bundle.putInt("shop_deeplink_path", tabPaths.indexOf("SELECT_INSURANCE_TAB"))
                bundle.putString("source", data.source)
                destination =
                    SettingsDestination(
                        bundle, "ShopFragment",
                        1014
                    )
            }
            "shop-insurance-details" -> {
                bundle.putBoolean("clear_all_fragments_from_stack", false)
                destination =
                    SettingsDestination(
                        bundle,
                        "InsuranceHomeFragment",
                        50001
                    )
            }
            "shop/telco" -> {
                // Telco and phone positions shift the same way with every tab enabled before them
                // in collectTabPaths.
                bundle.putInt("shop_deeplink_path", tabPaths.indexOf("SELECT_TELCO_TAB"))
                destination =
                    SettingsDestination(
                        bundle, "ShopFragment",
                        1014
                    )
            }
            "shop/phone" -> {
                bundle.putInt("shop_deeplink_path", tabPaths.indexOf("SELECT_PHONE_TAB"))
                bundle.putString("source", data.source)
                destination =
                    SettingsDestination(
                        bundle, "ShopFragment",
                        1014
                    )
            }
            "shop" -> {
                // Passes no bundle, so query parameters and preBundle entries are not forwarded
                // for the plain shop path.
                destination = SettingsDestination(
                    "ShopFragment",
                    1014
                )
            }
            "shop/offers", "subscription/offer" -> {
                // Applies the same two flags collectTabPaths uses for the offers tab, which it
                // adds first, so the stored index is 0; when either flag is off, destination is
                // null and nothing opens.
                destination = if (FeatureFlags.getInstance()
                        .isShopOffersTabEnabled() && shopRc.isOffersTabEnabledV2()
                ) {
                    bundle.putInt(
                        "shop_deeplink_path",
                        tabPaths.indexOf("SELECT_OFFERS_TAB")
                    )
                    SettingsDestination(
                        bundle, "ShopFragment",
                        1014
                    )
                } else null
            }
            "shop/productdetails" -> {
                bundle.putString("x-code", data.productCode)
                bundle.putString("x-sku", data.sku)
                destination =
                    SettingsDestination(
                        bundle, "EntertainerFragment",
                        1015
                    )
            }
            "vouchers/list" -> {
                destination =
                    SettingsDestination(
                        "VouchersFragment",
                        19000
                    )
            }
            "voucher/detail" -> {
                bundle.putBoolean("clear_all_fragments_from_stack", false)
                bundle.putString("promo_id", data.promoId)
                destination =
                    SettingsDestination(
                        bundle,
                        "VoucherDetailFragment",
                        19001
                    )
            }

            "bonus/promocode/use" -> {
                // The code from the link reaches the promo screen under promo_code_input.
                bundle.putString("promo_code_input", data.code)
                destination =
                    SettingsDestination(
                        "PromoCodeFragment", bundle, false,
                        1017
                    )
            }
            "action-fullscreen-dialog" -> {
                // Opens code 1001 directly with the bundle and sets no destination, so the delay
                // argument and back-stack clearing are not applied.
                container.openFragment(
                    1001,
                    true, bundle
                )
            }
            "promotion-banner" -> {
                destination =
                    SettingsDestination(
                        bundle, "PromotionalBannerDialogFrag",
                        8000
                    )
            }
            "bonus" -> {
                // A fresh bundle, so preBundle entries and query parameters are not passed to this
                // screen.
                val bonusBundle = Bundle()
                // Stays 0 when section is neither polling-game nor referral; equals with
                // ignoreCase also returns false for a null section.
                var id = 0
                if (data.section.equals("polling-game", true)) {
                    bonusBundle.putString("x-poll-id", data.id)
                    id = BonusCardContainer.CardIds.GAME.getKey()
                } else {
                    if (data.section.equals("referral", true)) {
                        id = BonusCardContainer.CardIds.REFERRAL.getKey()
                    }
                }
                // auto_scroll carries the chosen card key, or 0, to the dashboard destination.
                bonusBundle.putInt("auto_scroll", id)
                MainDashboardFragment.init()
                destination = SettingsDestination(
                    bonusBundle, "m",
                    2007
                )
            }
            "goldencircle" -> {
                destination = SettingsDestination(
                    null, "com.alsabex.selfcare.ui.bonus.CirclesFirstFragment",
                    2038
                )
            }
            "referral" -> {
                // Referral screens are offered only to standard users; for anyone else destination
                // stays null and the link is ignored.
                if (remoteConfig.isStandardUser) {
                    bundle.putBoolean("clear_all_fragments_from_stack", false)
                    destination = SettingsDestination(
                        bundle, "ReferralsFragment",
                        15003
                    )
                }
            }
            "referral-tab" -> {
                if (remoteConfig.isStandardUser) {
                    bundle.putBoolean("clear_all_fragments_from_stack", false)
                    destination = SettingsDestination(
                        bundle,
                        "IntlReferralsFragment",
                        15003
                    )
                }
            }
            "my/referrals" -> {
                if (remoteConfig.isStandardUser) {
                    bundle.putBoolean("clear_all_fragments_from_stack", false)
                    destination = SettingsDestination(
                        bundle, "MyReferralsFragment",
                        15004
                    )
                }
            }
            "referral/leaderboard" -> {
                if (remoteConfig.isStandardUser) {
                    bundle.putBoolean("clear_all_fragments_from_stack", false)
                    destination = SettingsDestination(
                        bundle, "LeaderboardFragment",
                        15005
                    )
                }
                if (destination == null && remoteConfig.isStandardUser) {
                    bundle.putBoolean("clear_all_fragments_from_stack", false)
                    destination = SettingsDestination(
                        bundle, "MyReferralsFragment",
                        15004
                    )
                }
            }
            "plan-pre-checkout" -> {
                // productPurchase is copied as a boolean, unlike the string fields around it.
                bundle.putString("customer_plan", data.customerPlan)
                bundle.putBoolean("product_purchase", data.productPurchase)
                bundle.putBoolean("clear_all_fragments_from_stack", false)
                destination = SettingsDestination(
                    bundle, "PlanRenewalSummaryFragment",
                    40001
                )
            }
            "plan-prepaid-buy" -> {
                bundle.putString("item", data.item)
                bundle.putString(
                    "product_name",
                    data.productName
                )
                bundle.putString(
                    "segmentation_id",
                    data.segmentationId
                )
                bundle.putString(
                    "amt",
                    data.amount
                )
                // loader_only and a cleared back stack set this apart from plan-order-summary,
                // which opens the same screen with code 40003 and keeps the stack.
                bundle.putBoolean("loader_only", true)
                bundle.putBoolean("clear_all_fragments_from_stack", true)
                destination = SettingsDestination(
                    bundle, "PlanRenewalOrderFragment",
                    40004
                )
            }
            "customize" -> {
                destination = SettingsDestination(
                    "CustomizePlanFragment",
                    1003
                )
            }
            "customize/base" -> {
                // customize_tab_key is 0 for base and 1 for plus; the bare customize path passes
                // no bundle at all.
                bundle.putInt("customize_tab_key", 0)
                destination = SettingsDestination(
                    bundle, "CustomizePlanFragment",
                    1003
                )
            }
            "customize/plus" -> {
                bundle.putString("addonId", data.addonId)
                bundle.putInt("customize_tab_key", 1)
                destination = SettingsDestination(
                    bundle, "CustomizePlanFragment",
                    1003
                )
            }
            "claimrewards/proactivechurn" -> {
                destination =
                    SettingsDestination(
                        null,
                        "CancelTerminationFragment",
                        2052
                    )
            }
            "canceltermination" -> {
                destination =
                    SettingsDestination(
                        null,
                        "CancelTerminationFragment",
                        2050
                    )
            }
            "bills" -> {
                destination =
                    SettingsDestination(
                        "IntlBillFragment",
                        1004
                    )
            }
            "onboarding-opt-in" -> {
                destination =
                    SettingsDestination(
                        bundle, "BadgesFragment",
                        40000
                    )
            }
            "plan-order-summary" -> {
                // isNullOrEmpty skips both a null and an empty items value, leaving any items
                // query parameter in place.
                if (!data.items.isNullOrEmpty()) {
                    bundle.putString("items", data.items)
                }
                bundle.putBoolean("clear_all_fragments_from_stack", false)
                destination = SettingsDestination(
                    bundle, "PlanRenewalOrderFragment",
                    40003
                )
            }
            "plan-upgrade" -> {
                bundle.putBoolean("clear_all_fragments_from_stack", false)
                destination = SettingsDestination(
                    bundle, "PlanListFragment",
                    65010
                )
            }
            "order-history" -> {
                bundle.putBoolean("clear_all_fragments_from_stack", false)
                destination = SettingsDestination(
                    bundle, "OrderHistoryFrag",
                    2061
                )
            }
            "family-plan-details" -> {
                bundle.putString(
                    "MEMBERS_SIN",
                    data.membersSin
                )
                bundle.putBoolean("clear_all_fragments_from_stack", false)
                destination =
                    SettingsDestination(
                        bundle,
                        "PriveRiaDetailsFragment",
                        65001
                    )
            }
            "family-plan-order-summary" -> {
                // This summary step clears the back stack, while the other family-plan steps keep
                // it.
                bundle.putBoolean("clear_all_fragments_from_stack", true)
                destination =
                    SettingsDestination(
                        bundle,
                        "PriveRiaOrderSummaryFragment",
                        65003
                    )
            }
            "family-plan-add-sims" -> {
                bundle.putString(
                    "PARENT_SIN",
                    data.parentSin
                )
                bundle.putString(
                    "CHILD_SIN",
                    data.childSin
                )
                bundle.putBoolean("clear_all_fragments_from_stack", false)
                destination =
                    SettingsDestination(
                        bundle,
                        "PriveRiaAddSimsFragment",
                        65002
                    )
            }
            "secondary-sim-home" -> {
                // Home and label clear the back stack, while the delivery-details step below keeps
                // it.
                bundle.putBoolean("clear_all_fragments_from_stack", true)
                bundle.putString("x-code", data.productCode)
                destination =
                    SettingsDestination(
                        bundle, "SecondarySimHomeFragment",
                        60000
                    )
            }
            "secondary-sim-label" -> {
                bundle.putString(
                    "SECONDARY_SIM_SIN",
                    data.secondarySimSin
                )
                bundle.putString(
                    "ID", data.id
                )
                bundle.putBoolean("clear_all_fragments_from_stack", true)
                destination =
                    SettingsDestination(
                        bundle, "SecondarySimLabelFragment",
                        60002
                    )
            }
            "secondary-sim-delivery-details" -> {
                bundle.putBoolean("clear_all_fragments_from_stack", false)
                destination =
                    SettingsDestination(
                        bundle,
                        "SecondarySimOrderFragment",
                        60001
                    )
            }
            "plan-upgrade-details" -> {
                bundle.putString(
                    "plan_id",
                    data.planId
                )
                bundle.putString(
                    "promotion_id",
                    data.promotionId
                )
                bundle.putBoolean("clear_all_fragments_from_stack", false)
                destination =
                    SettingsDestination(
                        bundle,
                        "PlanDetailsFragment",
                        65011
                    )
            }
            "payment/boost/status" -> {
                // Like action-fullscreen-dialog, this opens code 1001 directly with the bundle and
                // sets no destination.
                bundle.putString("addon", data.addonId)
                bundle.putString("code", data.code)
                container.openFragment(
                    1001,
                    true, bundle
                )
            }
            "5g-dashboard" -> {
                bundle.putBoolean("clear_all_fragments_from_stack", false)
                destination = SettingsDestination(
                    bundle, "_5gDashboardFragment",
                    8500
                )
            }
            "send-email-form" -> {
                bundle.putBoolean("clear_all_fragments_from_stack", false)
                destination = SettingsDestination(
                    bundle, "SendEmailTicketFragment",
                    13002
                )
            }
            "settings/communications" -> {
                destination = SettingsDestination(
                    "MarketingSettingsFragment",
                    3023
                )
            }
            "notifications" -> {
                // NAVIGATION_SOURCE is always 'Deeplink', whatever data holds.
                bundle.putString("NAVIGATION_SOURCE", "Deeplink")
                destination = SettingsDestination(
                    bundle,
                    "NotificationFragment2",
                    2002
                )
            }
            "webview" -> {
                bundle.putString("url", data.url)
                bundle.putBoolean("addAuth", data.addAuth)
                destination =
                    SettingsDestination(bundle, "", 18001)
            }
            "manage-unlimited-xp-benefits" -> {
                destination =
                    SettingsDestination(
                        "CirclesInfiniteManageFragment",
                        17000
                    )
            }
            "cancel-personal-accident-insurance" -> {
                bundle.putBoolean("clear_all_fragments_from_stack", false)
                destination =
                    SettingsDestination(
                        bundle, "BadgesFragment",
                        50007
                    )
            }
            "insurance-details" -> {
                bundle.putBoolean("clear_all_fragments_from_stack", false)
                destination =
                    SettingsDestination(
                        bundle, "InsuranceV2Fragment",
                        50010
                    )
            }
            "claim-subscription-bill-waiver" -> {
                bundle.putBoolean("clear_all_fragments_from_stack", false)
                destination =
                    SettingsDestination(
                        bundle, "SubscriptionBillFragment",
                        17002
                    )
            }
            "rewards-beta" -> {
                destination = SettingsDestination(
                    bundle, "BadgesFragment",
                    30002
                )
            }
            "dream-plan-details-v3" -> {
                destination = SettingsDestination(
                    "DreamPlanFragment",
                    17007
                )
            }
            "spin-n-win" -> {
                // Resolves UserPreferences from Koin rather than building one as the port-in
                // branch does; isHelpSpinNWin chooses between the roulette screen and the help
                // screen.
                val HSAU: UserPreferences = KoinJavaComponent.get(UserPreferences::class.java)
                if (HSAU.isHelpSpinNWin) {
                    bundle.putBoolean("clear_all_fragments_from_stack", false)
                    destination = SettingsDestination(
                        bundle, "RouletteFragment",
                        10034
                    )
                } else {
                    bundle.putBoolean("clear_all_fragments_from_stack", false)
                    HelpSpinAndWinFragment.reset()
                    destination = SettingsDestination(
                        bundle, "HelpSpinAndWinFragment",
                        10033
                    )
                }
            }
        }

        // Only a non-null destination reaches navigate; the branches that call the container
        // directly have already acted.
        destination?.let {
            navigate(it, container, delay)
        }
    }

    /**
     * Rebuilds tabPaths in a fixed order (offers, insurance, phone, telco, WFH), adding each entry
     * only when its flags are on. With only phone and WFH enabled, the list is [SELECT_PHONE_TAB,
     * SELECT_WFH_TAB], so WFH resolves to index 1.
     */
    fun collectTabPaths() {
        // Cleared first so that repeated route calls do not append duplicates and shift the
        // indexes.
        tabPaths.clear()
        // Offers and insurance need both a FeatureFlags switch and a shop remote-config flag; the
        // other three tabs need only their remote-config flag.
        if (FeatureFlags.getInstance().isShopOffersTabEnabled() && shopRc.isOffersTabEnabledV2())
            tabPaths.add("SELECT_OFFERS_TAB")
        if (FeatureFlags.getInstance().insuranceTabEnabled() && shopRc.isInsuranceTabEnabled())
            tabPaths.add("SELECT_INSURANCE_TAB")
        if (shopRc.isShopPhoneEnabled())
            tabPaths.add("SELECT_PHONE_TAB")
        if (shopRc.isShopRoamEnabled())
            tabPaths.add("SELECT_TELCO_TAB")
        if (shopRc.isShopWfhEnabled())
            tabPaths.add("SELECT_WFH_TAB")
    }

    companion object {

        /**
         * Shared, nullable slot for a router; it starts null until a caller assigns it.
         */
        var instance: DeeplinkRouter? = null

        /**
         * Splits on '&' and then '='. 'a=1&b&a=2' gives a='2', since later duplicates win, and
         * b=''. For 'k=x=y' only 'x' is kept, because text after a second '=' is dropped. An empty
         * query yields one entry whose key and value are both empty. Values are not URL-decoded.
         */
        fun parseQuery(query: String): HashMap<String, String> {
            val params = hashMapOf<String, String>()
            for (param in query.split("&")) {
                val queryValue = param.split("=")
                params[queryValue[0]] = queryValue.getOrElse(1) { "" }
            }
            return params
        }

        /**
         * Chooses between opening a new screen and updating an open one by asking the container
         * for a fragment tagged with destination.screenName.
         */
        fun navigate(destination: SettingsDestination, container: DeeplinkContainer, delay: Long) {
            val name = destination.screenName
            val bundle = destination.args

            // New screen: an optional back-stack clear, then a DeferredTask posted after delay
            // milliseconds, so the screen opens on a later handler turn rather than inside route.
            if (!container.hasFragment(name)) {
                if (bundle != null) {
                    val articleID = bundle.getString("feed_article_id")
                    // Clears when the flag is true or when feed_article_id is present but empty;
                    // getBoolean returns false for an absent key, and a missing id reads as null
                    // and does not clear. The clear happens at once, before the delayed task runs.
                    if (bundle.getBoolean("clear_all_fragments_from_stack") ||
                        articleID != null && articleID.isEmpty()
                    ) {
                        container.clearBackStack()
                    }
                }
                container.handler.postDelayed(
                    DeferredTask(destination, 1, container),
                    delay
                )
            } else {
                // Existing screen: with addToBackStack, a SectionAnimationRunnable gets the last
                // index of settingsIdPath and is delayed by the destination's priority rather than
                // the caller's delay. A path of length 3 gives index 2, and an empty path gives
                // -1, so nothing is posted. Without addToBackStack, a non-null bundle goes to the
                // found fragment's setParams; a null lookup passes the nullable cast and the call
                // is skipped.
                if (destination.addToBackStack) {
                    val pathSize = destination.settingsIdPath.size - 1
                    if (pathSize >= 0) {
                        container.handler.postDelayed(
                            SectionAnimationRunnable(container, destination, pathSize),
                            destination.priority.toLong()
                        )
                    }
                } else if (bundle != null) {
                    // frag exists but needing params in the bundle
                    val frag = container.getSupportFragmentManager().findFragmentByTag(name) as BaseFragment?
                    frag?.setParams(bundle)
                }
            }
        }
    }
}
