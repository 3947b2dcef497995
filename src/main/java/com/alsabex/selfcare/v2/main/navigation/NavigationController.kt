/*
 * Builds the main screen's tab fragments up front, each given the base controller's toolbar
 * arguments, and narrows the bottom menu using remote configuration and the stored session.
 * getMenuItemsList takes the base list and drops the Shop entry based on app version, an enable
 * flag and per-user lists. getScreenById maps numeric ids to Screen values, and refreshDashboard
 * forwards to the single dashboard fragment this controller holds.
 */
package com.alsabex.selfcare.v2.main.navigation

import android.content.ComponentCallbacks
import android.content.Context
import androidx.fragment.app.FragmentManager
import com.alsabex.fbrc.ExploreRC
import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.fbrc.ShopRC
import com.alsabex.selfcare.discover.landing.NCLDiscoverLandingFragment
import com.alsabex.selfcare.v2.explore.views.ExploreFragment
import com.alsabex.selfcare.v2.main.MainNavigationCallbacks
import com.alsabex.selfcare.v2.main.menu.data.MenuItems
import com.alsabex.selfcare.v2.main.menu.view.BottomNav
import com.alsabex.selfcare.v2.main.navigation.controller.BaseFragmentNavigationController
import com.alsabex.selfcare.v2.main.navigation.data.Screen
import com.alsabex.selfcare.v2.quiltV2.view.DashboardPagerFragment
import com.alsabex.selfcare.v2.shop.view.ManageSubscriptionsFragment
import com.alsabex.selfcare.v2.shop.view.ShopPhoneFragment
import app.navigation.menu.MenuScreenMapper
import org.koin.android.ext.android.inject
import app.user.CredentialsPreferences

internal class NavigationController(
    injector           : ComponentCallbacks,
    manager            : FragmentManager,
    screenMapper       : MenuScreenMapper,
    callbacks          : MainNavigationCallbacks
): BaseFragmentNavigationController(injector, manager, screenMapper, callbacks) {

    /** Tab fragments */

    val dashboardFragment       : DashboardPagerFragment
    val shopFragment            : ShopPhoneFragment
    val manageSubscriptionsFragment: ManageSubscriptionsFragment
    val exploreFragment         : ExploreFragment
    val discoverFragment        = NCLDiscoverLandingFragment().apply { arguments = getToolbarArgs() }

    /** Remote config */

    private val exploreConfig by lazy { FirebaseHelper.create(ExploreRC::class.java) }
    private val shopConfig by lazy { FirebaseHelper.create(ShopRC::class.java) }

    /**
     * Resolved through Koin from the injector on first use, not at construction.
     */
    private val sessionStore: CredentialsPreferences by injector.inject()

    /** Initialization */

    init {
        dashboardFragment = DashboardPagerFragment.newInstance(getToolbarArgs())
        shopFragment = ShopPhoneFragment.newInstance(getToolbarArgs())
        manageSubscriptionsFragment = ManageSubscriptionsFragment.newInstance(getToolbarArgs())
        exploreFragment = ExploreFragment.newInstance(getToolbarArgs())
    }

    override fun getMenuItemsList(context: Context): ArrayList<BottomNav.BottomMenu> {
        val menuItems = super.getMenuItemsList(context)

        val currentAppVersion = sessionStore.appVersionCode
        exploreConfig.exploreConfig.minSupportedVersion

        // Remove Shop for users without shop support
        val shopVersion  = shopConfig.getShopScreen().minSupportedVersion
        val userId = sessionStore.userId
        // A negative minimum turns the version check off. For example, app version 50 with minimum
        // 60 hides Shop, while a minimum of -1 keeps it.
        val hideShop = currentAppVersion < shopVersion && shopVersion >= 0
        // Shop is also removed when it is disabled, unless the user is in alwaysEnabledUsers.
        // alwaysDisabledUsers wins over that allow list. The allow list does not override the
        // version check.
        if (hideShop
            || !shopConfig.getShopScreen().isEnabled && !shopConfig.getShopScreen().alwaysEnabledUsers.contains(userId)
            || shopConfig.getShopScreen().alwaysDisabledUsers.contains(userId)) {
            // removeAll drops every entry with the Shop id, so repeated entries are also removed.
            menuItems.removeAll { it.itemId == MenuItems.SHOP_ITEM.itemId }
        }

        return menuItems
    }

    /**
     * Any id not listed yields null.
     */
    fun getScreenById(id: Int): Screen? = when (id) {
        1001 -> Screen.HOME
        1014 -> Screen.SHOP
        1018 -> Screen.MANAGE_SUBSCRIPTIONS
        1019 -> Screen.EXPLORE
        else -> null
    }

    /**
     * Always targets the instance created in init, since dashboardFragment is a val.
     */
    fun refreshDashboard() {
        dashboardFragment.onRefresh()
    }
}
