/*
 * Runs a deferred UI step picked by kind: 0 hides a SupportSearchFragment's search progress, and
 * any other value re-enables a ProfileAddressEditFragment's menu item.
 */
package com.alsabex.selfcare.ui.fragment

import android.view.View

class DelayedActionRunnable(val fragment: BaseFragment, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> (fragment as SupportSearchFragment).searchProgress.visibility = View.GONE
            else -> (fragment as ProfileAddressEditFragment).menuItem!!.isEnabled = true
        }
    }
}
