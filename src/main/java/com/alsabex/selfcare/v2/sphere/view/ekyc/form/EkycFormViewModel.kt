package com.alsabex.selfcare.v2.sphere.view.ekyc.form

import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import com.kddi.kdla.jp.R

/** State of a step of the card order form that a success screen shows: its title, message and cancel button. */
class EkycFormViewModel : BaseViewModel<String>() {

    @StringRes
    var stepTitle: Int = R.string.sphere_success_title

    val successMessage = MutableLiveData<String>()

    val cancelVisible = MutableLiveData(false)

    override fun getData(): MutableLiveData<String> = successMessage

    override fun onRefreshData() {
    }
}
