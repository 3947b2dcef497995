/*
 * Keeps the label fragment's device name in step with the spinner. Each selection is stored on the
 * view model, then the save button is re-checked and the choice is sent to the tracking events.
 */
package com.alsabex.selfcare.v2.secondarysim.view.name

import android.view.View
import android.widget.AdapterView

class SpinnerItemListener(private val fragment: SecondarySimLabelFragment) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        // Throws a ClassCastException if the adapter's items are not Strings.
        val selectedItem = parent.getItemAtPosition(position) as String

        fragment.getViewModel().deviceName = selectedItem
        SecondarySimLabelFragment.updateSaveButtonState(fragment)

        fragment.simRepository.trackDeviceTypeLabel(fragment.getViewModel().deviceName.toString())
    }

    /**
     * Leaves the last selected device name in place.
     */
    override fun onNothingSelected(parent: AdapterView<*>) {
    }

}
