package app.ui

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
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

    /** Shows [fragment] over the current screen under [tag], on the back stack (a flow's next step). */
    fun createFragmentForAddingToStack(tag: String, fragment: BaseFragment) {
        (this as? FragmentActivity)?.supportFragmentManager?.beginTransaction()
            ?.add(R.id.root_container, fragment, tag)?.addToBackStack(tag)?.commit()
    }

    /** Opens the screen with this code and [args]; every screen opens with the flow's slide. */
    fun launchFBPage(code: Int, args: Bundle? = null, addTrans: Boolean = false): BaseFragment? =
        createFragment(code, false, args)

    /** A step's continue button ([index]: its choice): the insurance summary, with the step's arguments. */
    fun onNavigationClicked(index: Int, fragment: BaseFragment) {
        createFragment(FRAGMENT_INSURANCE_SUMMARY, false, fragment.arguments)
    }

    companion object {
        /** The device-insurance steps' screen codes: insured details (e-mail), summary, IMEI help page. */
        const val FRAGMENT_INSURANCE_EMAIL = 2045
        const val FRAGMENT_INSURANCE_SUMMARY = 2047
        const val FRAGMENT_IMEI_HELPER = 2049
    }
}
