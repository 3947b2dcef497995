/*
 * Works like the reason callback for time slots: the chosen slot goes to the target fragment's
 * onActivityResult under "selected_time_slot" with RESULT_OK, and the sheet is dismissed either
 * way.
 */
package com.alsabex.selfcare.v2.sphere.view.ekyc.form

import android.app.Activity
import android.content.Intent
import com.alsabex.selfcare.v2.sphere.service.model.DeliverySlot

class DeliverySlotCallback(private val sheet: SphereDeliverySlotBottomSheet) :
    (DeliverySlot, Int) -> Unit {
    override fun invoke(p1: DeliverySlot, p2: Int) {
        val intent = Intent()
        intent.putExtra("selected_time_slot", p1)
        sheet.targetFragment?.onActivityResult(sheet.targetRequestCode, Activity.RESULT_OK, intent)
        sheet.dismiss()
    }
}
