/*
 * Exposes a verify-enabled flag as this view model's data. A refresh sets the store's level to 1,
 * then passes true to setData.
 */
package com.alsabex.selfcare.v2.sphere.view.ekyc

import androidx.lifecycle.MutableLiveData
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import sphere.SphereStore

class SphereEmailVerificationViewModel(
    val repository: SphereStore
)  : BaseViewModel<Boolean>() {

    override fun getData(): MutableLiveData<Boolean> {
        return verifyEnabled
    }

    override fun onRefreshData() {
        repository.level = 1
        setData(true)
    }

    val verifyEnabled = MutableLiveData<Boolean>()
}
