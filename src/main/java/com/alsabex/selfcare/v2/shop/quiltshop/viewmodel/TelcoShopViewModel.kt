/*
 * Drives the roaming and add-on shop screen: on ON_CREATE it loads the "shop-roam" page, removes
 * components with id "sphere" unless the sphere tab is switched on, and posts the widgets to
 * offers. buyAddon and buyProducts run purchases on the io scheduler, deliver results on the main
 * thread, and report them through popupShown, purchaseSuccess or purchaseFailed. The observer of
 * each request goes into disposables, which onCleared clears after completing closeSignal,
 * loadFailed and purchaseFailed.
 */
package com.alsabex.selfcare.v2.shop.quiltshop.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel

import com.alsabex.api.model.account.PopupModel
import com.alsabex.fbrc.SphereRC
import com.alsabex.selfcare.core.repository.AccountRepository
import com.alsabex.selfcare.v2.secretprefs.FeatureFlags
import com.alsabex.selfcare.v2.shop.quiltshop.repo.ShopRepo

import app.util.AppUtils

import account.json.PopupResponse

import app.user.UserPreferences

import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.internal.operators.single.SingleObserveOn
import io.reactivex.subjects.PublishSubject

import logging.AppLogger

import shop.widget.QTelcoShopComponent
import shop.widget.QTelcoShopWidget

import java.time.Instant
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/*
* This view model is used for roaming and add ons
* */
class TelcoShopViewModel(
    val repository: ShopRepo,
    val telcoRepository: AccountRepository,
    val preferences: UserPreferences,
    sphereRC: SphereRC
) : ViewModel(), LifecycleObserver {
    val disposables: CompositeDisposable = CompositeDisposable()
    val offers: MutableLiveData<List<QTelcoShopWidget>> = MutableLiveData()
    val closeSignal: PublishSubject<QTelcoShopComponent> = PublishSubject.create()
    val loadFailed: PublishSubject<Boolean> = PublishSubject.create()
    val popupShown: PublishSubject<PopupModel> = PublishSubject.create()
    val purchaseSuccess: PublishSubject<Boolean> = PublishSubject.create()
    val purchaseFailed: PublishSubject<Throwable> = PublishSubject.create()

    val roamKey = "shop-roam"

    val featureFlags: FeatureFlags = FeatureFlags.getInstance()
    /**
     * Computed once when the view model is built; either the remote config or the local feature
     * flag turns it on, and a later change to either is not seen by this instance.
     */
    val sphereTabEnabled = sphereRC.isSphereTabEnabled() || featureFlags.sphereTabEnabled()
    val sphereType = "sphere"

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun getData() {
        val page = repository.loadQuiltPage(roamKey)
        val observer = ConsumerSingleObserver<List<QTelcoShopWidget>>({ result ->
            offers.postValue(result.map {
                if (!sphereTabEnabled) {
                    // Widgets are kept even if filtering empties them; for example, components
                    // with ids [a, sphere] become [a], and a widget holding only sphere stays with
                    // an empty list.
                    it.copy(componentList = it.componentList.filter { component ->
                        component.id != sphereType
                    })
                } else {
                    it
                }
            })
        }) { error ->
            AppLogger.d(error)
            loadFailed.onNext(true)
        }
        // Subscribing starts the load; ConsumerSingleObserver is itself a Disposable, which is why
        // it can be collected in disposables and cancelled when the view model is cleared.
        page.subscribe(observer)
        AppUtils.addIfNotNull(disposables, observer)
    }

    fun buyAddon(addonId: String?, type: String) {
        // subscribe on the background scheduler, deliver results on the main thread
        val request = SingleObserveOn(
            telcoRepository.subscribeGeneralAddon(addonId, type).subscribeOn(Schedulers.io()),
            AndroidSchedulers.mainThread()
        )
        val observer = ConsumerSingleObserver<PopupResponse>({
            // Any successful response goes to popupShown, whatever its status.
            popupShown.onNext(it.popup)
        }) { error ->
            purchaseFailed.onNext(error)
        }
        request.subscribe(observer)
        AppUtils.addIfNotNull(disposables, observer)
    }

    fun buyProducts(productId: String?, date: String, paymentType: String) {
        val request = SingleObserveOn(
            telcoRepository.buyProduct(productId, date, paymentType).subscribeOn(Schedulers.io()),
            AndroidSchedulers.mainThread()
        )
        val observer = ConsumerSingleObserver<PopupResponse>({
            // Status 0 shows the returned popup; any other status is reported only as
            // purchaseSuccess(true), without the popup.
            if (it.status == 0) {
                // Only the first status-0 purchase is stamped: while the stored value reads 0, the
                // current epoch millis are written, and later purchases leave that value
                // unchanged.
                if (preferences.getLongDefault("roam_boost_last_purchase_date") == 0L) {
                    preferences.putLong2(
                        "roam_boost_last_purchase_date",
                        Instant.now().toEpochMilli()
                    )
                }
                popupShown.onNext(it.popup)
            } else {
                purchaseSuccess.onNext(true)
            }
        }) { error ->
            purchaseFailed.onNext(error)
        }
        request.subscribe(observer)
        AppUtils.addIfNotNull(disposables, observer)
    }

    override fun onCleared() {
        closeSignal.onComplete()
        loadFailed.onComplete()
        purchaseFailed.onComplete()
        disposables.clear()
        super.onCleared()
    }
}
