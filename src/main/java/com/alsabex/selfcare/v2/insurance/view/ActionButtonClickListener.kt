/*
 * Records the tap, then passes the button's action with no extra data to the fragment's listener,
 * if one is set.
 */
package com.alsabex.selfcare.v2.insurance.view

import android.view.View
import com.alsabex.api.model.common.Action
import tracking.trackClick

internal class ActionButtonClickListener(val fragment: InsuranceHomeFragment, val button: Action.Button) :
        View.OnClickListener {
    override fun onClick(v: View) {
        v.trackClick()
        fragment.listener?.onActionResult(button.action, null)
    }
}
