package com.alsabex.selfcare.ui

import android.os.Bundle
import app.ui.FragmentFactory
import com.alsabex.selfcare.ui.fragment.BaseFragment

/**
 * The dashboard host as its screens call it (LegacyDashboardActivity): a FragmentFactory whose
 * screens open by screen code. openFragmentForTab, navigateTo and launchFragment are the names
 * the callers give createFragment.
 */
interface UIController : FragmentFactory {
    fun openFragmentForTab(tabId: Int, isRoot: Boolean, args: Bundle?): BaseFragment? =
        createFragment(tabId, isRoot, args)

    fun navigateTo(tabId: Int, isRoot: Boolean, args: Bundle?): BaseFragment? =
        createFragment(tabId, isRoot, args)

    fun launchFragment(tabId: Int, isRoot: Boolean, args: Bundle?): BaseFragment? =
        createFragment(tabId, isRoot, args)
}
