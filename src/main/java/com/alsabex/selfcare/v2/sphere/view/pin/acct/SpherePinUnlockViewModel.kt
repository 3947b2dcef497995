/*
 * Backs the PIN unlock screen. It has fixed title and label resources, a reset-PIN flag that
 * starts true, and a biometric flag that is true only when the store's version is 1. Entered PINs
 * are checked with PinUtils against the stored value for the session's user id. events is public,
 * so other code can post navigation values to it. otp holds a code from the reset flow.
 */
package com.alsabex.selfcare.v2.sphere.view.pin.acct

import androidx.lifecycle.MutableLiveData
import security.PinUtils
import com.alsabex.selfcare.v2.sphere.view.pin.PinViewModel
import com.kddi.kdla.jp.R
import session.UserSession
import sphere.SphereStore

class SpherePinUnlockViewModel(
    private val settings: SphereStore, private val userAccount: UserSession
) : PinViewModel<SpherePinUnlockViewModel.AuthenticationNavigationEnum>() {

    private val titleRes = MutableLiveData<Int>(R.string.sphere_unlock_pin_title)
    private val labelRes = MutableLiveData<Int>(R.string.sphere_unlock_pin_label)
    private val skipButtonVisible = MutableLiveData<Boolean>(true)
    /**
     * Read once at construction; later changes to settings.version do not update this flag.
     */
    private val biometricAvailable = MutableLiveData<Boolean>(settings.version == 1)
    val events = MutableLiveData<AuthenticationNavigationEnum>()
    /** The security code that the PIN reset flow received (SpherePinResetFragment). */
    var otp: String? = null

    override fun getData() = events

    override fun onRefreshData() {
        // Nothing to load on refresh
    }

    override fun getHintResId() = labelRes

    override fun getTryBiometric() = biometricAvailable

    override fun getResetPin() = skipButtonVisible

    override fun getErrorCode() = titleRes

    override fun isPinAcceptable(storedPin: String?, pin: String): Boolean {
        // A null stored PIN is passed on as an empty string, so the result comes from
        // PinUtils.verifyPin rather than a separate check.
        return PinUtils.verifyPin(userAccount.userId, pin, storedPin ?: "")

    }

    /**
     * Navigation targets posted through events. Their declaration order fixes their ordinal
     * values.
     */
    enum class AuthenticationNavigationEnum {
        TEMP_ACCOUNT_BLOCK,
        ACCOUNT_BLOCK,
        LOADING,
        UNREGISTERED_DASHBOARD,
        CREATING,
        DASHBOARD,
        PIN_UNLOCK,
        PIN_CREATE,
        PIN_REENTER,
        ACTIVE_BIOMETRIC,
        SUCCESS
    }
}
