/*
 * Translates in both directions between menu item ids and Screen values, and reports whether tab
 * navigation is on from the stored guest flag. screenForIndex checks the discover home id before
 * the regular menu items, so if that id ever equals a regular item's id, DISCOVER wins.
 * indexOfScreen is the reverse lookup.
 */
package app.navigation.menu

import app.navigation.ScreenNavigator
import app.user.CredentialsPreferences
import com.alsabex.selfcare.noncircles.ui.DiscoverMenuItems
import com.alsabex.selfcare.v2.main.menu.data.MenuItems
import com.alsabex.selfcare.v2.main.navigation.data.Screen

class MenuScreenMapper(
        private val credentialsPreferences: CredentialsPreferences
) : ScreenNavigator {

    /**
     * Returns null when the index matches no item id.
     */
    override fun screenForIndex(index: Int): Screen? {
        if (index == DiscoverMenuItems.HOME_ITEM.itemId) return Screen.DISCOVER
        return MenuItems.values().find {
            index == it.itemId
        }?.let {
            // This when is the lambda's result, so it must cover every MenuItems constant; adding
            // a constant needs a new branch here.
            when (it) {
                MenuItems.HOME_ITEM -> Screen.HOME
                MenuItems.MANAGE_SUBSCRIPTIONS_ITEM -> Screen.MANAGE_SUBSCRIPTIONS
                MenuItems.EXPLORE_ITEM -> Screen.EXPLORE
                MenuItems.SHOP_ITEM -> Screen.SHOP
            }
        }
    }

    override fun indexOfScreen(screen: Screen): Int {
        return when (screen) {
            Screen.HOME -> MenuItems.HOME_ITEM.itemId
            Screen.MANAGE_SUBSCRIPTIONS -> MenuItems.MANAGE_SUBSCRIPTIONS_ITEM.itemId
            Screen.EXPLORE -> MenuItems.EXPLORE_ITEM.itemId
            Screen.SHOP -> MenuItems.SHOP_ITEM.itemId
            Screen.DISCOVER -> DiscoverMenuItems.HOME_ITEM.itemId
            else -> -1
        }
    }

    /**
     * Tab navigation is reported active exactly when the stored user is a guest.
     */
    override fun isTabNavigationActive(): Boolean {
        return credentialsPreferences.isGuest
    }
}
