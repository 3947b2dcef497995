/*
 * Loads the plan page and submits subscription changes through repository.service, running each
 * request on the io scheduler and delivering results on the main thread. Results reach the UI only
 * through the LiveData fields: progressVisibility around the page load, dreamPlanPage and
 * popupModel on success, and errorEvent on failure. Every subscription is added to disposables,
 * and onCleared clears them so no callback writes to LiveData after the view model ends.
 */
package com.alsabex.selfcare.dreamplan

import analytics.AnalyticsTracker
import android.app.Application
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.util.AppUtils
import com.alsabex.api.model.account.PopupModel
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.network.addon.data.PurchaseAddonApiRequest
import com.kddi.kdla.jp.R
import config.ApiConfig
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import plan.PlanResponse
import plan.AccountUpdateResponse as PurchaseResponse
import network.addon.AddonRepository
import rxutil.withDelay

class DreamPlanViewModel(application: Application, val repository: AddonRepository) : ViewModel() {
    val disposables: CompositeDisposable = CompositeDisposable()
    val progressVisibility = MutableLiveData<Int>()
    val contentVisibility= MutableLiveData<Int>()
    /**
     * Typed Any because a failed page load posts true while a failed purchase posts the Throwable
     * itself, so observers must handle both.
     */
    val errorEvent = MutableLiveData<Any>()
    val submitting = MutableLiveData<Boolean>()
    val purchaseInProgress = MutableLiveData<Boolean>()
    val dreamPlanPage = MutableLiveData<PlanResponse>()
    val popupModel = MutableLiveData<PopupModel>()

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    fun loadDreamPlanPage() {
        val page = repository.service.getTelcoOfferings()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        // progressVisibility becomes VISIBLE when the request is subscribed, before any result,
        // and returns to GONE on both success and error.
        withDelay(0L, page)
                .doOnSubscribe { progressVisibility.value = View.VISIBLE }
                .subscribe({ planResponse: PlanResponse ->
                    progressVisibility.value = View.GONE
                    dreamPlanPage.value = planResponse
                }, {
                    errorEvent.value = true
                    progressVisibility.value = View.GONE
                })
                .also { AppUtils.addIfNotNull(disposables, it) }
    }

    fun buyProducts(sku: String, type: String) {
        AnalyticsTracker.trackAction(R.string.dream_plan_6, 56, UserAction.click, ViewIdentifierType.dreamPlan, null, null)
        // postValue queues each update for the main thread, so these writes work from whichever
        // thread calls buyProducts.
        submitting.postValue(true)
        val request = PurchaseAddonApiRequest(sku, type, ApiConfig.requestId().toString())
        val purchase = repository.service.updateAccountGeneral(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        withDelay(0L, purchase)
                .subscribe({ response: PurchaseResponse ->
                    contentVisibility.postValue(View.GONE)
                    // On success the content is hidden first; each popup field is read through
                    // safe calls, so a response without data or popup yields a PopupModel of
                    // nulls.
                    popupModel.postValue(
                            PopupModel(
                                    response.data()?.popup()?.title(),
                                    response.data()?.popup()?.message(),
                                    response.data()?.popup()?.button()?.text(),
                                    null
                            )
                    )
                }, { error: Throwable ->
                    errorEvent.postValue(error)
                })
                .also { AppUtils.addIfNotNull(disposables, it) }
    }
}
