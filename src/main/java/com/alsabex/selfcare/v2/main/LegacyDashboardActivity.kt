package com.alsabex.selfcare.v2.main

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentTransaction
import app.deeplink.DeeplinkHandler
import app.deeplink.DeeplinkRouter
import app.user.UserPreferences
import com.alsabex.selfcare.ui.UIController
import com.alsabex.selfcare.ui.activity.BaseMainFragmentActivity
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.ui.notification.NotificationFragment
import com.alsabex.selfcare.util.ViewUtils
import com.kddi.kdla.jp.R
import logging.AppLogger

/**
 * The dashboard host that MainActivity extends: it turns screen codes into fragments shown in
 * R.id.root_container, and hosts deep-link routing (DeeplinkRouter) and navigation callbacks.
 * Each part adds its own screen codes to createFragmentWithSharedElements as its fragments come in.
 */
abstract class LegacyDashboardActivity : BaseMainFragmentActivity(), UIController,
    DeeplinkRouter.DeeplinkContainer {

    companion object {
        /** Read by the dashboard tasks; it carries no state. */
        const val DEFAULT_FLAGS = 0
    }

    private val appPreferencesLazy = lazy(LegacyDashboardActivityInject2(this))

    val appPreferences: UserPreferences
        get() = appPreferencesLazy.value!!

    /** Runs a badge action: MainActivity holds it on the bonus tab until that tab is opened. */
    abstract override fun handleDashboardEvent(event: BadgeListener)

    open fun checkOnboarding() {}

    open fun onDashboardReset() {
        clearBackStack()
    }

    fun isActivityAlive(): Boolean = isActive

    fun logout() {
        appPreferences.logoutAndRestart(this)
    }

    open fun isFragmentVisible(tag: String?): Boolean {
        val fragment = supportFragmentManager.findFragmentByTag(tag)
        return fragment != null && fragment.isVisible
    }

    override fun onNavigate(route: String, bundle: Bundle?): Boolean {
        return DeeplinkHandler.openDeeplink(this, this, route, bundle)
    }

    override fun createFragmentForTab(tabId: Int, isRoot: Boolean): BaseFragment? =
        createFragmentForScreen(tabId, isRoot, null)

    override fun createFragment(tabId: Int, isRoot: Boolean, args: Bundle?): BaseFragment? =
        createFragmentForScreen(tabId, isRoot, args)

    open fun createFragmentForScreen(screenId: Int, addToBackStack: Boolean, bundle: Bundle?): BaseFragment? =
        createFragmentWithSharedElements(screenId, addToBackStack, bundle, null, null)

    /**
     * The screen-code map. A code that no part has brought in yet is logged and shows nothing.
     */
    override fun createFragmentWithSharedElements(
        screenId: Int,
        addToBackStack: Boolean,
        bundle: Bundle?,
        sharedElements: Map<String, View>?,
        transitionName: String?,
    ): BaseFragment? {
        val fragment: BaseFragment = when (screenId) {
            2002 -> NotificationFragment()
            else -> {
                AppLogger.tag("LegacyDashboardActivity").warn("No screen for code $screenId")
                return null
            }
        }
        fragment.arguments = bundle
        showFragmentIfAbsent(fragment, fragment.javaClass.simpleName, 2, addToBackStack)
        return fragment
    }

    /**
     * Adds the fragment under the tag unless a visible one already stands there. addToBackStack
     * clears the back stack first; transitionType 2 slides the screen in.
     */
    fun showFragmentIfAbsent(fragment: BaseFragment, tag: String, transitionType: Int, addToBackStack: Boolean) {
        val shown = supportFragmentManager.findFragmentByTag(tag)
        if (shown != null && shown.userVisibleHint) return
        if (addToBackStack) clearBackStack()
        if (isFinishing) return
        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        if (transitionType == 2) {
            transaction.setCustomAnimations(R.anim.gla_slide_in_left_to_right_delay_150, R.anim.gla_slide_out_left_to_right_delay_150, 0, R.anim.gla_slide_out_left_to_right_delay_150)
        }
        transaction.add(R.id.root_container, fragment, tag)
        transaction.addToBackStack(tag)
        transaction.commit()
        ViewUtils.lockLoaders(300L)
    }

    override fun hasFragment(tag: String?): Boolean = supportFragmentManager.findFragmentByTag(tag) != null

    override fun openFragment(code: Int, addToBackStack: Boolean, bundle: Bundle?): BaseFragment? =
        createFragmentForScreen(code, addToBackStack, bundle)

    override fun showFragment(code: Int, force: Boolean): BaseFragment? =
        createFragmentForScreen(code, force, null)

    override fun clearBackStack() {
        for (i in 0 until supportFragmentManager.backStackEntryCount) {
            try {
                supportFragmentManager.popBackStackImmediate()
            } catch (e: Exception) {
                AppLogger.forTag("LegacyDashboardActivity").error(e.message, e)
            }
        }
    }

    override fun getActivity(): LegacyDashboardActivity = this
}
