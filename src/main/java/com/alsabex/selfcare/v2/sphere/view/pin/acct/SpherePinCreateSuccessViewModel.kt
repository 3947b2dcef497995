/*
 * Supplies data for the PIN-creation success screen. Progress reads an ObservableInt holding the
 * button text resource, message reads the subtitle field, and title and subtitle start empty.
 */
package com.alsabex.selfcare.v2.sphere.view.pin.acct

import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import com.alsabex.selfcare.v2.sphere.view.base.BaseProgressViewModel
import com.kddi.kdla.jp.R

class SpherePinCreateSuccessViewModel : BaseProgressViewModel() {

    /**
     * These getters are evaluated on access, so they can refer to fields declared further down
     * once construction has finished.
     */
    override val progress: ObservableInt
        get() = buttonTextRes
    override val message: ObservableField<String>
        get() = subtitle

    override val title = ObservableField<String>()
    private val subtitle = ObservableField<String>()
    private val buttonTextRes = ObservableInt(R.string.sphere_pin_create_success_open_sphere_button)

}
