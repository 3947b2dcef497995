package app.ui

import android.app.Activity
import android.os.Bundle
import android.view.View
import app.deeplink.NavigationListener
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.kddi.kdla.jp.R

/**
 * Fragment building factory methods.
 */
interface FragmentFactory : NavigationListener {
    /**
     * Creates fragment instance for pressed tab
     */
    fun createFragmentForTab(tabId: Int, isRoot: Boolean): BaseFragment?

    /**
     * Creates fragment instance with shared element
     */
    fun createFragmentWithSharedElements(
        tabId: Int,
        isRoot: Boolean,
        args: Bundle?,
        sharedElements: Map<String, View>?,
        transitionName: String?
    ): BaseFragment?

    /**
     * Creates fragment instance
     */
    fun createFragment(tabId: Int, isRoot: Boolean, args: Bundle?): BaseFragment?

    /**
     * Opens the screen with this code, as the screens name the call.
     */
    fun openScreen(code: Int, addToBackStack: Boolean, args: Bundle?): BaseFragment? =
        createFragment(code, addToBackStack, args)

    /**
     * Closes the screen shown on top (a screen's own close button), as back does.
     */
    fun onClose() {
        (this as? Activity)?.onBackPressed()
    }

    /**
     * Opens the roaming settings, where roaming data is bought (the roaming button of the base
     * screens' layout), as the app's own deep link.
     */
    fun launchPurchaseRoamingData() {
        onNavigate(AmApplication.AppAccessor.getContext().getString(R.string.branch_scheme_release) + "settings-roaming-status", null)
    }

    /**
     * Opens the dashboard (the local-network button of the base screens' layout), as the app's
     * own deep link.
     */
    fun launchTimelineFragment() {
        onNavigate(AmApplication.AppAccessor.getContext().getString(R.string.branch_scheme_release) + "dashboard", null)
    }
}
