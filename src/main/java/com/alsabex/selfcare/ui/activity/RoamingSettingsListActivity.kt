/*
 * Shows the roaming settings list. onCreate records the screen with EventTracker and, on a fresh
 * start, adds a SubPlusAddonListFragment to the root container with a back-stack entry under its
 * class-name tag. Back presses finish the activity unless a visible fragment uses a custom
 * toolbar, and the host gives the fragment no data controller.
 */
package com.alsabex.selfcare.ui.activity

import android.os.Bundle

import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.Fragment

import analytics.EventTracker
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.ui.fragment.SubPlusAddonListFragment
import com.alsabex.selfcare.util.ViewUtils
import com.kddi.kdla.jp.R

class RoamingSettingsListActivity : BaseFragmentActivity(), SubPlusAddonListFragment.ControllerHost {

    /**
     * Animation ids compared in onCreate; transitionDefault is always the one chosen, so the value
     * 1 never matches there.
     */
    val transitionType: Int = 1
    val transitionDefault: Int = 2

    /**
     * Returns null for every caller, so the list fragment gets no data controller from this host.
     */
    override fun getDataController(): SubPlusAddonListFragment.DataController? {
        return null
    }

    /**
     * Back does nothing while any visible fragment reports a custom toolbar; otherwise loaders are
     * locked for 500 ms and the activity finishes.
     */
    override fun onBackPressed() {

        try {
            val fragments: MutableSet<Fragment> = HashSet()

            if (null != supportFragmentManager.getFragments()) {
                for (fragment in supportFragmentManager.getFragments()) {
                    if (fragment != null && fragment.isVisible)
                        fragments.add(fragment)
                }
            }

            for (fragment: Fragment? in fragments) {
                if (fragment is BaseFragment) {
                    val baseFragment: BaseFragment = fragment as BaseFragment
                    if (baseFragment.usesCustomToolbar()) {
                        return //Custom Toolbar;
                    }
                }
            }

            ViewUtils.lockLoaders(500L)
            finish()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_singlepane_empty)

        EventTracker.trackScreen(this, "Settings - Roaming")

        if (bundle == null) {

            val fragment = SubPlusAddonListFragment()

            var currentFragment: Fragment? = supportFragmentManager.findFragmentByTag("SubPlusAddonListFragment")

            // Leaves onCreate without adding anything when a fragment with this tag is already
            // marked visible.
            if (currentFragment != null && currentFragment.userVisibleHint) {
                return
            }

            if (!isFinishing) {
                val fragmentTransaction = supportFragmentManager.beginTransaction()
                // transition is always 2, so the check below falls to the else branch and the
                // left-to-right slide is applied.
                val transition = transitionDefault
                if (transition != 0) {
                    if (transition == transitionType) {
                        fragmentTransaction.setCustomAnimations(R.anim.gla_delay_in_150, R.anim.gla_delay_out_150, R.anim.gla_slide_in_right_to_left, R.anim.gla_slide_out_right_to_left)
                    } else {
                        fragmentTransaction.setCustomAnimations(R.anim.gla_slide_in_left_to_right_delay_150, R.anim.gla_slide_out_left_to_right_delay_150, 0, R.anim.gla_slide_out_left_to_right_delay_150)
                    }
                }
                fragmentTransaction.add(R.id.root_container, fragment, "SubPlusAddonListFragment")
                fragmentTransaction.addToBackStack("SubPlusAddonListFragment")
                fragmentTransaction.commit()
                ViewUtils.lockLoaders(300L)
            }
        }
    }


}
