/*
 * Handles a confirm button by kind. Kind 0 closes a bill PDF view; any other kind reports a
 * cancelled result to the email confirmation fragment's parent.
 */
package com.alsabex.selfcare.ui.activity

import android.app.Activity
import android.content.DialogInterface
import com.alsabex.selfcare.v2.sphere.view.ekyc.SphereEmailConfirmationFragment

class ConfirmClickListener(private val kind: Int, val target: Any) : DialogInterface.OnClickListener {

	override fun onClick(dialog: DialogInterface?, which: Int) {
		when (kind) {
			0 -> (target as BillPDFViewActivity).finish()
			else -> {
				val fragment = target as SphereEmailConfirmationFragment
				// The parent fragment must match this same hashCode value as its request code to
				// recognise the cancellation.
				val id = SphereEmailConfirmationFragment.hashCode()
				fragment.parentFragment?.onActivityResult(id, Activity.RESULT_CANCELED, null)
			}
		}
	}
}
