/*
 * Loads the rollover page and buys a rollover add-on through the account repository, and exposes
 * progress, results, popups and errors as LiveData for the view to observe. Both subscriptions go
 * into one CompositeDisposable, which is cleared in onCleared so that callbacks stop once the view
 * model is gone.
 */
package com.alsabex.selfcare.unlimiteddata.rollover.viewmodel

import rxutil.addIfNotNull
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import analytics.AnalyticsTracker
import util.MessageFormat
import config.ApiConfig
import com.alsabex.api.model.account.PopupModel
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.network.addon.data.PurchaseAddonApiRequest
import com.alsabex.selfcare.unlimiteddata.rollover.model.pojo.UnlimitedDataRollOverResponse
import com.alsabex.selfcare.util.UsageFormatter
import com.alsabex.selfcare.util.IoMainSingleTransformer
import com.alsabex.selfcare.v2.secretprefs.FeatureFlags
import com.kddi.kdla.jp.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import account.api.AccountRepository

class UnlimitedDataRollOverViewModel(private val repository: AccountRepository): ViewModel() {
    private val disposables = CompositeDisposable()
    val progressVisibility = MutableLiveData<Int>()
    val buyProgressVisibility = MutableLiveData<Int>()
    /**
     * Typed as Any because buyProducts posts the throwable while the page load posts true, so
     * observers must handle both.
     */
    val errorLiveData = MutableLiveData<Any>()
    val rolloverResponse = MutableLiveData<UnlimitedDataRollOverResponse>()
    val popupLiveData = MutableLiveData<PopupModel>()
    val loadFailed = MutableLiveData<Boolean>()
    val messageLiveData = MutableLiveData<String>()

    /**
     * Feedback is tracked only when it is non-null and non-empty; the buy spinner shows before the
     * request and hides on either outcome.
     */
    fun buyProducts(sku: String, type: String, feedback: String?) {
        if (feedback?.isNotEmpty() == true) {
            AnalyticsTracker.track(UsageFormatter.getResourceString(R.string.rollover_instrumentation_11),
                ViewIdentifierType.unlimitedDataRollover, null, UserAction.click, null, mapOf("feedback" to feedback))
        }
        buyProgressVisibility.postValue(View.VISIBLE)
        val request = PurchaseAddonApiRequest(sku, type, ApiConfig.uuid.toString())
        val disposable = repository.purchaseAddon(request).compose(IoMainSingleTransformer(0L))
            .subscribe({
                buyProgressVisibility.postValue(View.GONE)
                AnalyticsTracker.trackEvent(R.string.xp_add_on_activate_event_success, 24,
                    UserAction.eventSuccess, ViewIdentifierType.unlimitedDataRollover, null, mapOf(
                        "activation-product-id" to sku))
                // Every popup field is read null-safely, so a response missing any level still
                // yields a PopupModel, with nulls in those fields.
                popupLiveData.postValue(PopupModel(it?.result?.popup?.title,
                    it?.result?.popup?.message, it?.result?.popup?.button?.title, it?.result?.popup?.button?.action?.data?.deepLink?.link))
            }, {
                buyProgressVisibility.postValue(View.GONE)
                errorLiveData.postValue(it)
            })
        disposables.addIfNotNull(disposable)
    }

    fun getUnlimitedRollOverPage() {
        val headerCarouselEnabled: Boolean = FeatureFlags.getInstance().isRollOverHeaderCarouselEnabled()

        // Subscribes on the IO scheduler and observes on the main thread, which is why the result
        // callbacks set values directly instead of posting them.
        repository.getUnlimitedRollOverPage("rollover", headerCarouselEnabled)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .let { MessageFormat.retry(0L, it) }
            .doOnSubscribe {
                // doOnSubscribe runs on the thread that calls subscribe, so this setter expects
                // getUnlimitedRollOverPage to be called from the main thread.
                progressVisibility.value = View.VISIBLE
            }
            .subscribe({
                progressVisibility.value = View.GONE
                rolloverResponse.value = it
            }, {
                errorLiveData.value = true
                progressVisibility.value = View.GONE
            }).let { disposables.addIfNotNull(it) }
    }

    override fun onCleared() {
        // clear disposes the pending requests but leaves the container usable.
        disposables.clear()
        super.onCleared()
    }
}
