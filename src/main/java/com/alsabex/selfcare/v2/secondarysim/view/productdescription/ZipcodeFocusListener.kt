package com.alsabex.selfcare.v2.secondarysim.view.productdescription

import android.view.View

/**
 * Reports the zipcode field's text each time the field loses focus.
 */
class ZipcodeFocusListener(private val fragment: SecondarySimOrderFragment) :
    View.OnFocusChangeListener {

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // Gaining focus is ignored.
        if (!hasFocus) {
            fragment.instrumentation.trackZipCodeEntered(fragment.addressCard._zipcodeEditText.text.toString())
        }
    }
}
