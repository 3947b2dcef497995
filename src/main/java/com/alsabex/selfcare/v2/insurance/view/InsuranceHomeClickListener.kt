/*
 * Records the tap and a policy restart event, then asks the host listener to open a fragment with
 * this fragment's arguments; a fragment that opens gets this one as its target, with request code
 * 100.
 */
package com.alsabex.selfcare.v2.insurance.view

import android.view.View
import tracking.trackClick

internal class InsuranceHomeClickListener(
        val fragment: InsuranceHomeFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        v.trackClick()
        fragment.run {
            analytics.trackPolicyRestartClick()
            hostListener?.openFragment(50002, true, arguments)?.run {
                setTargetFragment(fragment, 100)
            }
        }
    }
}
