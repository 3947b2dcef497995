/*
 * Records the tap, then hands a possibly null action with no extra data to the fragment's
 * listener, and does nothing more when no listener is set.
 */
package com.alsabex.selfcare.v2.insurance.view

import android.view.View
import com.alsabex.api.model.common.Action
import tracking.trackClick

internal class ActionClickListener(val fragment: InsuranceHomeFragment, val action: Action?) :
        View.OnClickListener {
    override fun onClick(v: View) {
        v.trackClick()
        fragment.listener?.onActionResult(action, null)
    }
}
