/*
 * Handles country spinner picks by posting the chosen country to the shared view model, setting
 * the error view, then revalidating the form.
 */
package com.alsabex.selfcare.v2.sphere.view.ekyc.form

import android.view.View
import android.widget.AdapterView
import com.alsabex.selfcare.v2.sphere.service.model.ShopCountry
import com.alsabex.selfcare.v2.sphere.widget.SpinnerErrorView

class CountrySelectedListener(
    private val fragment: SphereCardOrderFragmentV2,
    private val errorView: SpinnerErrorView
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(
        parent: AdapterView<*>,
        view: View,
        position: Int,
        id: Long
    ) {
        val country = parent.getItemAtPosition(position) as ShopCountry
        fragment.getViewModel().countryLiveData.postValue(country)
        // The entry built from two empty strings, which CountriesCombiner appends, counts as no
        // choice and shows the error.
        errorView.setShowError(country == ShopCountry("", ""))
        fragment.getViewModel().validateForm()
    }

    override fun onNothingSelected(parent: AdapterView<*>) {}
}
