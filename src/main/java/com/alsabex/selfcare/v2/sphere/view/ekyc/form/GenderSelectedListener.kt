/*
 * Stores the gender picked in the spinner on the fragment's view model, revalidates the form, and
 * marks the spinner in error while the EMPTY value is selected.
 */
package com.alsabex.selfcare.v2.sphere.view.ekyc.form

import android.view.View
import android.widget.AdapterView
import com.alsabex.selfcare.v2.sphere.service.model.User

class GenderSelectedListener(
    private val fragment: SphereCardOrderFragmentV2
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(
        parent: AdapterView<*>,
        view: View,
        position: Int,
        id: Long
    ) {
        val gender = parent.getItemAtPosition(position) as User.Gender
        fragment.getViewModel().gender = gender
        // Validation runs after the field is set, so it sees the new gender.
        fragment.getViewModel().validateForm()
        fragment.binding.genderSpinner.setShowError(gender == User.Gender.EMPTY)
    }

    override fun onNothingSelected(parent: AdapterView<*>) {}
}
