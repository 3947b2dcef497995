/*
 * Backs the card unlock PIN screen. isPinAcceptable checks the entered PIN against a password tied
 * to the session's user id. onRefreshData sends an "unlock" request for mCard through
 * CardLockDataSource on the io scheduler. It then publishes the returned card on the main thread
 * through setData, which the fragment observes on cardLiveData. The overrides map the base class's
 * hooks onto the LiveData fields below.
 */
package com.alsabex.selfcare.v2.sphere.view.pin.card

import androidx.lifecycle.MutableLiveData
import app.paging.SphereApi
import com.alsabex.selfcare.v2.sphere.data.CardLockDataSource
import com.alsabex.selfcare.v2.sphere.service.model.Card
import com.alsabex.selfcare.v2.sphere.view.pin.PinViewModel
import com.kddi.kdla.jp.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import security.PinUtils
import session.UserSession
import sphere.SphereStore
import io.reactivex.rxkotlin.plusAssign

/**
 * Sphere PIN Card unlock ViewModel
 */
class SpherePinUnlockCardViewModel(val userSession: UserSession, val settings: SphereStore, val apiService: SphereApi) : PinViewModel<Card>() {
    lateinit var mCard: Card
    val cardLockDataSource = CardLockDataSource(apiService, userSession)

    val titleResLiveData = MutableLiveData(R.string.sphere_unlock_pin_card_title)
    val labelResLiveData = MutableLiveData(R.string.sphere_unlock_pin_card_label)
    /**
     * The biometric flag exposed by getTryBiometric is true only when the stored version equals 1.
     */
    val isPinEnabledLiveData = MutableLiveData(settings.version == 1)

    val cardLiveData = MutableLiveData<Card>()

    override fun getData(): MutableLiveData<Card> = cardLiveData
    override fun getHintResId(): MutableLiveData<Int> = labelResLiveData
    override fun getTryBiometric(): MutableLiveData<Boolean> = isPinEnabledLiveData
    /**
     * The error-code hook returns the title resource LiveData.
     */
    override fun getErrorCode(): MutableLiveData<Int> = titleResLiveData

    override fun isPinAcceptable(password: String?, pin: String): Boolean {
        val userId = userSession.userId
        // A null password yields false without calling verifyPin.
        return password?.let { PinUtils.verifyPin(userId, pin, it) } ?: false
    }

    override fun onRefreshData() {
        val request = CardLockDataSource.Action2.Lock2(mCard, "unlock")
        // The subscription is added to disposables; mCard must be set beforehand or this line
        // throws.
        disposables += cardLockDataSource.save(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The result is cast to Locked and its card becomes the new data. Errors are
                    // printed and passed to onError.
                    setData((it as CardLockDataSource.Action2.Locked).card)
                }, { it.printStackTrace(); onError(it) })
    }
}
