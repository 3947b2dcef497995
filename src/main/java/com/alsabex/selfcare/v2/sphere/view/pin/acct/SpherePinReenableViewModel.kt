/*
 * Provides the PIN check for the re-enable screen. On refresh it sets the reset-pin flag, copies
 * the stored PIN from SphereStore into savedPin and publishes 0 as data. isPinAcceptable verifies
 * the typed PIN against the stored value for the credentials' user id.
 */
package com.alsabex.selfcare.v2.sphere.view.pin.acct

import androidx.lifecycle.MutableLiveData
import security.PinUtils
import com.alsabex.selfcare.v2.sphere.view.pin.PinViewModel
import com.kddi.kdla.jp.R
import app.user.CredentialsPreferences
import sphere.SphereStore

class SpherePinReenableViewModel(
    private val settings: SphereStore, private val userAccount: CredentialsPreferences
) : PinViewModel<Any>() {

    private val titleRes = MutableLiveData<Int>(R.string.sphere_unlock_pin_title)
    private val labelRes = MutableLiveData<Int>(R.string.sphere_reenable_biometric_label)
    private val events = MutableLiveData<Any>()

    override fun getData() = events

    override fun onRefreshData() {
        getResetPin().value = true
        savedPin = settings.pin
        setData(0)
    }

    override fun getHintResId() = labelRes


    override fun getErrorCode() = titleRes

    override fun isPinAcceptable(storedPin: String?, pin: String): Boolean {
        // When no PIN is stored, every input is rejected without calling PinUtils.
        return if (storedPin != null) {
            PinUtils.verifyPin(userAccount.userId, pin, storedPin)
        } else false
    }
}
