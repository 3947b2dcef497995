/*
 * Holds one Boolean choice in LiveData; it calls setData(false) at creation, getData returns that
 * same LiveData, and refresh does nothing.
 */
package com.alsabex.selfcare.v2.sphere.view.dashboard.manage

import androidx.lifecycle.MutableLiveData
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel

class SphereChoiceViewModel : BaseViewModel<Boolean>() {
    val choiceLiveData = MutableLiveData<Boolean>()

    init{
        setData(false)
    }

    override fun getData() = choiceLiveData

    override fun onRefreshData() {
    }
}
