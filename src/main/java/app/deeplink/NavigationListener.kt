/*
 * Declares a navigation callback and a static helper that forwards a route to it with no bundle.
 */
package app.deeplink

import android.os.Bundle

interface NavigationListener {

    /**
     * Navigate to the given route.
     */
    fun onNavigate(route: String, bundle: Bundle?) : Boolean

    object NavigationHelper {
        @JvmStatic
        fun navigate(navigationListener: NavigationListener, route: String, cangoback: String?) : Boolean {
            // Returns whatever result the listener reports.
            return navigationListener.onNavigate(route, null)
        }
    }
}
