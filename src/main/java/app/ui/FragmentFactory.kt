package app.ui

import android.os.Bundle
import android.view.View
import app.deeplink.NavigationListener
import com.alsabex.selfcare.ui.fragment.BaseFragment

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
}
