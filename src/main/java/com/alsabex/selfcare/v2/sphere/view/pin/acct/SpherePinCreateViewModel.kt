/*
 * First PIN-creation step: it exposes fixed title and label resources through the PinViewModel
 * getters and loads nothing on refresh.
 */
package com.alsabex.selfcare.v2.sphere.view.pin.acct

import androidx.lifecycle.MutableLiveData
import com.alsabex.selfcare.v2.sphere.view.pin.PinViewModel
import com.kddi.kdla.jp.R

class SpherePinCreateViewModel : PinViewModel<String>() {

    private val titleRes = MutableLiveData<Int>(R.string.sphere_create_pin_title)
    private val labelRes = MutableLiveData<Int>(R.string.sphere_create_pin_label)
    /**
     * Has no initial value, so observers receive nothing until a value is set.
     */
    private val events = MutableLiveData<String>()

    override fun getData() = events

    override fun onRefreshData() {
        // Nothing to load on refresh
    }

    override fun getHintResId() = labelRes

    override fun getErrorCode() = titleRes
}
