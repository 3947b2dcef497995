/*
 * Keeps the app's main screens as fragments in one container and switches between them by tag.
 * showFragment adds a screen once, then shows it and hides every other fragment, remembering it in
 * currentFragment; resetTabs removes the screen fragments and clears that field. onBackPressed
 * looks at the topmost fragment and the back stack to pop a nested child stack, move to the home
 * or discover screen, or exit through the navigator. The bottom menu is built from MenuItems
 * sorted by order, each entry carrying a toolbar layout chosen from remote config, the user
 * session and a feature flag.
 */
package com.alsabex.selfcare.v2.main.navigation.controller

import android.content.ComponentCallbacks
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.bumptech.glide.manager.SupportRequestManagerFragment
import com.alsabex.fbrc.DashboardRevampRC
import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.selfcare.noncircles.ui.DiscoverMenuItems
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.util.ViewUtils
import com.alsabex.selfcare.v2.main.MainNavigationCallbacks
import com.alsabex.selfcare.v2.main.menu.data.MenuItems
import com.alsabex.selfcare.v2.main.menu.view.BottomNav
import com.alsabex.selfcare.v2.main.navigation.data.Screen
import com.alsabex.selfcare.v2.secretprefs.FeatureFlags
import com.kddi.kdla.jp.R
import app.navigation.ScreenNavigator
import app.user.CredentialsPreferences
import common.MenuHelper
import org.koin.android.ext.android.inject
import java.util.Locale

abstract class BaseFragmentNavigationController(
        injector: ComponentCallbacks,
        val fragmentManager: FragmentManager,
        navigationState: ScreenNavigator,
        navigator: MainNavigationCallbacks
) {

    val navigator: NavigationCallbacks = navigator
    val navigationState: ScreenNavigator = navigationState

    /**
     * Resolved lazily through Koin on first access, so the session is only read when the menu or a
     * toolbar layout is built.
     */
    private val userSession: CredentialsPreferences by injector.inject()
    /**
     * Created on first use, which happens only when a toolbar layout is chosen.
     */
    private val remoteConfig: DashboardRevampRC by lazy {
        FirebaseHelper.create(DashboardRevampRC::class.java)
    }
    private val menuHelper = MenuHelper()

    /**
     * One Bundle instance is returned to every caller of getToolbarArgs, so a change one caller
     * makes is seen by the others.
     */
    private val toolbarArgs = Bundle().apply { putBoolean("SHOW_TOOLBAR", false) }
    /**
     * The screen last passed to showFragment; its tag lets a repeated request for the same tab be
     * skipped.
     */
    private var currentFragment: BaseFragment? = null

    /** The arguments each tab screen is built with: the tabs show no toolbar of their own. */
    fun getToolbarArgs(): Bundle = toolbarArgs

    /**
     * Takes the tab screens out of the container, so that the next selected tab is added and
     * shown again from its start (the dashboard was reset).
     */
    fun resetTabs() {
        fragmentManager.beginTransaction().apply {
            fragmentManager.fragments.filter { isScreenTag(it.tag) }.forEach { remove(it) }
            // Commits synchronously so the removal is finished before the next tab is looked up by
            // tag; once state is saved commitNow would throw, so state loss is accepted then.
            if (fragmentManager.isStateSaved) commitNowAllowingStateLoss() else commitNow()
        }
        // Cleared so showFragment does not skip the next tab as already shown.
        currentFragment = null
    }

    fun getScreenId(screen: Screen): Int = navigationState.indexOfScreen(screen)

    internal open fun getMenuItemsList(context: Context): ArrayList<BottomNav.BottomMenu> {
        return ArrayList<BottomNav.BottomMenu>().apply {
            // Items come in ascending order. Before each one is added, earlier home entries (when
            // tab navigation is active) and the shop entry (unless the plan matches) are removed
            // from what was added so far.
            MenuItems.values().sortedWith(MenuItemComparator()).forEach {
                val menu = BottomNav.BottomMenu(
                    it.order,
                    it.itemId,
                    context.getString(it.titleId),
                    it.iconImage,
                    it.iconActiveImage,
                    it.widgetId,
                    getToolbarLayout()
                )

                if (navigationState.isTabNavigationActive()) {
                    removeAll { it.itemId == MenuItems.HOME_ITEM.itemId }
                }

                // Removes shop item if the selected plan is different from "povo 20gb"
                if (with(menuHelper) { userSession.refreshToken.inquireContractPlan() }.lowercase(Locale.US) != "povo 20gb") {
                    removeAll { it.itemId == R.id.shop_menu_item }
                }

                add(menu)
            }
            // The guest menu: the discover tab that guests land on (its games tab's screen is not in the program).
            if (navigationState.isTabNavigationActive()) with(DiscoverMenuItems.HOME_ITEM) {
                add(BottomNav.BottomMenu(order, itemId, context.getString(titleId), iconImage, iconActiveImage, widgetId, getToolbarLayout()))
            }
        }
    }

    private fun getToolbarLayout(): Int {
        with(remoteConfig) {
            val appVersionCode = userSession.appVersionCode
            // A missing minimum version becomes -1 before the eligibility check.
            val minSupportedVersion = dashboardRevampPayLoad.minSupportedVersion ?: -1
            // The revamped toolbar needs all three: the remote switch, the user's eligibility for
            // this app version and the local feature flag. Any false gives the standard layout.
            return if (
                isDashboardRevampEnabled &&
                menuHelper.isEligibleForRevampedDashboard(
                    appVersionCode,
                    minSupportedVersion,
                    userSession.refreshToken
                ) &&
                FeatureFlags.getInstance().dashboardRevamp()
            ) {
                R.layout.toolbar_menu_v2
            } else {
                R.layout.toolbar_menu_standard
            }
        }
    }

    /**
     * Null-safe form of isVisible, so a tag with no fragment counts as not visible.
     */
    private fun Fragment?.isVisible(): Boolean {
        return this != null && isVisible
    }

    fun isCurrentTag(tag: String?): Boolean {
        val currentTag = getCurrentFragmentTag()
        // Two null tags would compare equal, so that case is answered false explicitly.
        if (currentTag == null && tag == null) return false

        val fragment = fragmentManager.findFragmentByTag(currentTag)
        return tag == currentTag && fragment.isVisible()
    }

    fun isTagVisible(tag: String?): Boolean {
        return fragmentManager.fragments.any { it.tag == tag && it.isVisible() }
    }

    fun isScreenTag(tag: String?): Boolean {
        return Screen.values().any { it.tag == tag }
    }

    /**
     * The most recently added fragment, skipping Glide's request-manager fragment, stands for the
     * current screen.
     */
    private fun getCurrentFragmentTag(): String? {
        return fragmentManager.fragments
            .filterNot { it is SupportRequestManagerFragment }
            .lastOrNull()?.tag
    }

    /**
     * Handles a back press: a nested screen pops its own child back stack first,
     * otherwise the user is sent to the main tab or the app is exited.
     */
    fun onBackPressed(): Boolean {
        // Only a fragment that is not a tab screen is checked for its own back stack; the top back
        // stack entry's name is used as the tag to find it.
        if (!isScreenTag(getCurrentFragmentTag())) {
            val backStackCount = fragmentManager.backStackEntryCount
            if (backStackCount <= 0) return false

            val name = fragmentManager.getBackStackEntryAt(backStackCount - 1).name
            if (name != null) {
                val fragment = fragmentManager.findFragmentByTag(name)
                if (fragment != null) {
                    if (fragment.childFragmentManager.backStackEntryCount > 0) {
                        fragment.childFragmentManager.popBackStackImmediate()
                        return true
                    }
                    // A found fragment with no child entries returns false, leaving the back press
                    // to the caller.
                    return false
                }
            }
        }

        // Example: with tab navigation active and discover hidden, back goes to discover; with it
        // inactive and home hidden, back goes to home. Once home, or discover under tab
        // navigation, is visible, back exits the app.
        if (!isTagVisible(Screen.HOME.tag) &&
            (!navigationState.isTabNavigationActive() || !isTagVisible(Screen.DISCOVER.tag))
        ) {
            if (navigationState.isTabNavigationActive()) {
                navigator.navigateTo(Screen.DISCOVER)
            } else {
                navigator.navigateTo(Screen.HOME)
            }
            return true
        }
        navigator.exitApp()
        return true
    }

    private fun popUntilScreen() {
        for (i in fragmentManager.backStackEntryCount until 0) {
            if (isScreenTag(fragmentManager.fragments[i].tag)) break
            fragmentManager.popBackStackImmediate()
        }
    }

    fun getFragment(screen: Screen): BaseFragment? {
        return fragmentManager.findFragmentByTag(screen.tag) as? BaseFragment
    }

    fun showFragment(tag: String, fragment: BaseFragment): Boolean {
        // Asking for the tag already shown changes nothing and returns false.
        if (currentFragment?.tag == tag) return false
        currentFragment?.apply {
            if (isAdded) {
                // The outgoing screen is marked as not seen by the user and its options menu is
                // disabled.
                userVisibleHint = false
                setMenuVisibility(false)
            }
        }

        fragmentManager.beginTransaction().apply {
            // Adds only when neither the tag nor this instance is in the manager, so a screen is
            // created once and reused afterwards.
            if (fragmentManager.findFragmentByTag(tag) == null && !fragment.isAdded) {
                add(R.id.root_container, fragment, tag)
            }

            // Every fragment in the manager is hidden unless its tag matches.
            fragmentManager.fragments.forEach {
                if (it.tag == tag) show(it)
                else hide(it)
            }

            // A plain commit runs later; after state is saved an immediate commit that allows
            // state loss is used instead.
            if (fragmentManager.isStateSaved) commitNowAllowingStateLoss() else commit()
        }

        // On the plain commit path a newly added fragment is not yet added here, so it skips this
        // step.
        if (fragment.isAdded) {
            fragment.userVisibleHint = true
            fragment.setMenuVisibility(true)
        }

        currentFragment = fragment
        // Runs only after a real switch, not when the requested tab was already current.
        ViewUtils.lockLoaders(TAB_LOADER_TIME)
        return true
    }

    /**
     * What the controller asks of its host: moving to a screen, the tab mode check, the exit check
     * and exiting.
     */
    interface NavigationCallbacks {
        fun navigateTo(screen: Screen)
        fun isTabNavigationActive(): Boolean
        fun isExitAllowed(): Boolean
        fun exitApp()
    }

    companion object {
        private const val TAB_LOADER_TIME = 300L
    }
}
