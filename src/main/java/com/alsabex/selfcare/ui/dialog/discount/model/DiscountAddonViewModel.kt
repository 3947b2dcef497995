/*
 * Loads one discount add-on and buys it, exposing results to the dialog through LiveData and
 * binding fields. The fetch starts on the owning lifecycle's ON_CREATE and needs requestMeta set
 * first; the purchase uses the loaded add-on's id. Both subscriptions are held in one
 * CompositeDisposable that onCleared disposes, and a failed call posts true to errorEvent.
 */
package com.alsabex.selfcare.ui.dialog.discount.model

import app.util.AppUtils
import android.view.View
import androidx.databinding.ObservableField
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import util.MessageFormat
import com.alsabex.api.model.account.PopupModel
import com.alsabex.api.model.shop.DiscountAddon
import com.alsabex.selfcare.core.repository.AccountRepository
import com.alsabex.selfcare.network.addon.data.PurchaseAddonApiRequest
import com.alsabex.selfcare.ui.dialog.discount.DiscountAddonRepository
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class DiscountAddonViewModel(private val repository: DiscountAddonRepository, accountRepository: AccountRepository) :
        ViewModel(), LifecycleObserver {

    var requestMeta: String = ""
    @JvmField val addonData = MutableLiveData<DiscountAddon>()
    val popupData = MutableLiveData<PopupModel>()
    /**
     * Disposing in onCleared stops pending calls from posting after the view model is gone.
     */
    private val disposables = CompositeDisposable()
    @JvmField val loadingVisibility = ObservableField<Int>()
    /**
     * Starts hidden; shown only while a purchase call is pending.
     */
    @JvmField val purchaseVisibility = ObservableField<Int>(View.GONE)

    /**
     * Posted true on a failed fetch or purchase call.
     */
    val errorEvent = MutableLiveData<Boolean>()
    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    /**
     * A response without a discount add-on is filtered out, completing with neither addonData nor
     * errorEvent posted.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        val disposable = MessageFormat.retry(
            2L,
            repository.api.fetchDetails(requestMeta)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        )
    .filter { true }
    .filter { it.discountAddon != null }
    .doOnSubscribe { loadingVisibility.set(View.VISIBLE)}
    .doFinally { loadingVisibility.set(View.GONE) }
    .map { it.discountAddon }
    .subscribe({ addonData.postValue(it) }, { errorEvent.postValue(true) })
    AppUtils.addIfNotNull(disposables, disposable)
}
fun onPurchase() {
    // addonData.value is null until a fetch succeeds. The id is then null, and the purchase fails
    // with errorEvent.
    AppUtils.addIfNotNull(disposables, repository.buyDiscountAddon(addonData.value?.id, PurchaseAddonApiRequest.AddonAction.SUBSCRIBE.value, requestMeta)
            .filter { true }
            .doOnSubscribe { purchaseVisibility.set(View.VISIBLE) }
            .doFinally { purchaseVisibility.set(View.GONE) }
            .subscribe({ response ->
                check(response.status == 0) { "error" }
                // Reached only when status is 0: a non-zero status throws in check, so no popup is
                // posted.
                popupData.postValue(response.popup)
            }, { errorEvent.postValue(true) }))
}
	
}
