/*
 * Delivers a chosen delivery reason to the sheet's target fragment as an OK result under
 * "selected_delivery_reason", then closes the sheet; with no target fragment the sheet only
 * closes.
 */
package com.alsabex.selfcare.v2.sphere.view.ekyc.form

import android.app.Activity
import android.content.Intent
import com.alsabex.selfcare.v2.sphere.service.model.DeliveryReason

class DeliveryReasonCallback(
    private val sheet: SphereDeliveryReasonsBottomSheet
) : (DeliveryReason, Int) -> Unit {
    override fun invoke(p1: DeliveryReason, p2: Int) {
        val intent = Intent()
        intent.putExtra("selected_delivery_reason", p1)
        sheet.targetFragment?.onActivityResult(
            sheet.targetRequestCode,
            Activity.RESULT_OK,
            intent
        )
        sheet.dismiss()
    }
}
