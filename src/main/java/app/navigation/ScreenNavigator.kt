package app.navigation

import com.alsabex.selfcare.v2.main.navigation.data.Screen

/**
 * Maps screens to and from their positions in the navigation.
 */
interface ScreenNavigator {
    fun isTabNavigationActive(): Boolean
    /**
     * Pairs with screenForIndex, which maps in the opposite direction.
     */
    fun indexOfScreen(screen: Screen): Int
    fun screenForIndex(position: Int): Screen?
}
