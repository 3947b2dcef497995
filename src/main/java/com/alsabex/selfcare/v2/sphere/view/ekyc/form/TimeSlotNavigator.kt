package com.alsabex.selfcare.v2.sphere.view.ekyc.form

import android.os.Bundle
import android.os.Parcelable

/**
 * Opens the card order form's pickers: request code 1 lists the delivery slots, any other the
 * redelivery reasons; the pick comes back to the form's onActivityResult under that code.
 */
class TimeSlotNavigator {

    fun navigateTo(fragment: SphereCardOrderFragmentV2, requestCode: Int) {
        val viewModel = fragment.getViewModel()
        val (sheet, items) = if (requestCode == 1) {
            SphereDeliverySlotBottomSheet() to viewModel.deliverySlotsLiveData.value.orEmpty()
        } else {
            SphereDeliveryReasonsBottomSheet() to viewModel.deliveryReasonsLiveData.value.orEmpty()
        }
        sheet.arguments = Bundle().apply {
            putParcelableArrayList(BaseSelectionBottomSheet.ITEMS, ArrayList<Parcelable>(items))
        }
        @Suppress("DEPRECATION")
        sheet.setTargetFragment(fragment, requestCode)
        sheet.show(fragment.parentFragmentManager, sheet.javaClass.simpleName)
    }
}
