/*
 * Abstract view-model base for progress screens. It exposes one Byte LiveData as its data, leaves
 * title, message and progress to subclasses, and turns refresh into a no-op.
 */
package com.alsabex.selfcare.v2.sphere.view.base

import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.MutableLiveData
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel

abstract class BaseProgressViewModel: BaseViewModel<Byte>() {

    val statusLiveData = MutableLiveData<Byte>()

    abstract val title: ObservableField<String>

    abstract val message: ObservableField<String>

    abstract val progress: ObservableInt

    final override fun onRefreshData() {
        //ignored
    }

    final override fun getData(): MutableLiveData<Byte> = statusLiveData

}
