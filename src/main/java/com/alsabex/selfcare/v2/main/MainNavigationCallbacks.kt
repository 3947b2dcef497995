/*
 * Connects the navigation controller's callbacks to MainActivity. Screen requests become
 * bottom-menu selections, exit requests finish the activity, and exit is allowed only while
 * activity.isActive is true.
 */
package com.alsabex.selfcare.v2.main

import com.alsabex.selfcare.v2.main.navigation.controller.BaseFragmentNavigationController
import com.alsabex.selfcare.v2.main.navigation.data.Screen

class MainNavigationCallbacks(private val activity: MainActivity) :
        BaseFragmentNavigationController.NavigationCallbacks {

    override fun navigateTo(screen: Screen) {
        // If navigationController is null, selectMenuItem receives a null screen id.
        activity.bottomNav.selectMenuItem(activity.navigationController?.getScreenId(screen), null)
    }

    // The bottom menu switches tabs once the activity has its navigation controller.
    override fun isTabNavigationActive(): Boolean = activity.navigationController != null

    override fun exitApp() {
        activity.finish()
    }

    override fun isExitAllowed(): Boolean {
        return activity.isActive
    }
}
