package com.alsabex.selfcare.v2.sphere.view.pin

import androidx.lifecycle.MutableLiveData
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import rxutil.addIfNotNull
import java.util.concurrent.TimeUnit
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

abstract class SpherePinBaseViewModel<T> : BaseViewModel<T>() {

    /**
     * SavedPin - used for validation - if there is no value, all input is valid
     */
    var savedPin: String? = null
    /**
     * The PIN input
     */
    val pinInput: MutableLiveData<String> = MutableLiveData()
    /**
     * The PIN input, as the change and confirm steps read it
     */
    val newPinInput: MutableLiveData<String> get() = pinInput
    /**
     * Is the entered PIN valid?
     */
    val pinValid: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Try biometrics
     */
    private val tryBiometric: MutableLiveData<Boolean> = MutableLiveData(false)
    open fun getTryBiometric(): MutableLiveData<Boolean> = tryBiometric
    /**
     * Reset the PIN
     */
    private val resetPin: MutableLiveData<Boolean> = MutableLiveData(false)
    open fun getResetPin(): MutableLiveData<Boolean> = resetPin
    /**
     * Hint string
     */
    abstract fun getHintResId(): MutableLiveData<Int>
    /**
     * Error string
     */
    abstract fun getErrorCode(): MutableLiveData<Int>

    // Once four digits are entered, validate after a short delay and clear the input
    fun pinChange(pin: String) {
        // Only a length of exactly four starts a check. Each time the text reaches four characters
        // again, another delayed check is queued.
        if (pin.length == 4) {
            disposables.addIfNotNull(
                Observable.just(pin.toString())
                    .delay(300, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        // pinValid is set before the input is cleared. postValue delivers the
                        // empty string later, so observers see the result first.
                        pinValid.value = isPinAcceptable(savedPin, it)
                        pinInput.postValue("")
                    })
        }
    }

    /**
     * If a stored pin is specified, the value of pin must match it for this to return true
     */
    open fun isPinAcceptable(savedPin: String?, pin: String): Boolean {
        // For example, a null or empty saved PIN accepts "1234". A saved PIN of "5678" accepts
        // only "5678".
        return savedPin.isNullOrEmpty() || pin == savedPin
    }
}
