/*
 * Backs an add-on subscription screen. It loads a page from the service, activates or deactivates
 * a product through the same settings request, and uploads a bill form with an invoice image. Each
 * call runs on the io scheduler and delivers its result on the main thread, where it is published
 * to LiveData or ObservableField fields that views observe. Every subscription is held in one
 * CompositeDisposable that onCleared clears. The bill form's items come from configuration at
 * construction and are split by type into three fields, which clearSelection resets.
 */
package com.alsabex.selfcare.sweetner.circlesinfinite.viewmodel

import android.app.Application
import android.content.Context
import android.view.View
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import analytics.AnalyticsTracker
import infinite.AddonApi
import app.subscription2.BillSubscriptionResponse
import app.subscription2.CirclesInfiniteManageResponse
import com.alsabex.api.model.account.PopupModel
import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.fbrc.SubscriptionBillFormRC
import com.alsabex.fbrc.data.SubscriptionBillFormPayload
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.network.addon.data.PurchaseAddonApiRequest
import com.kddi.kdla.jp.R
import config.ApiConfig
import purchase.PendingStateResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.HashMap
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import rxutil.addIfNotNull
import rxutil.withDelay

class CirclesInfiniteViewModel(
    application: Application,
    private val repository: AddonApi
) : ViewModel() {

    /**
     * The Application context outlives any screen, so the error branch of deactivate can look up
     * strings with it whatever screen is showing.
     */
    private val context: Context = application

    /**
     * Collects the Disposable of every request so that onCleared can stop pending calls from
     * delivering into the LiveData after the ViewModel is gone.
     */
    private val disposables = CompositeDisposable()

    /**
     * Holds View visibility constants, VISIBLE or GONE, for the loading indicator of the bill
     * upload and the page load.
     */
    val progressState = MutableLiveData<Int>()
    /**
     * Set only by deactivate, using VISIBLE and INVISIBLE rather than GONE.
     */
    val viewState = MutableLiveData<Int>()
    /**
     * Receives the Throwable from buyProducts and doBillSubscription, but the Boolean true from
     * getRewardsPage, so observers cannot assume a single type.
     */
    val errorEvent = MutableLiveData<Any>()
    val rewardsPage = MutableLiveData<CirclesInfiniteManageResponse>()
    val buyPopup = MutableLiveData<PopupModel>()
    val deactivatePopup = MutableLiveData<PopupModel>()

    val billResult = MutableLiveData<BillSubscriptionResponse>()
    val subscriptionBillForm: ObservableField<SubscriptionBillFormPayload> = ObservableField()
    val subscriptionTypeItem: ObservableField<SubscriptionBillFormPayload.Item> = ObservableField()
    val subscriptionAmountItem: ObservableField<SubscriptionBillFormPayload.Item> = ObservableField()
    val subscriptionDateItem: ObservableField<SubscriptionBillFormPayload.Item> = ObservableField()

    val pendingState = MutableLiveData<PendingStateResponse>()
    val flagState = MutableLiveData(false)

    init {
        // The lazy delegate on a local is evaluated at its first read on the next line, so the
        // config is fetched once per ViewModel. A null config or form leaves all four form fields
        // empty.
        val billFormConfig: SubscriptionBillFormRC? by lazy { FirebaseHelper.create(SubscriptionBillFormRC::class.java) }
        val form = billFormConfig?.subscriptionBillForm
        // Sorts the remote config form items into their fields by type
        form?.let {
            subscriptionBillForm.set(it)
            // Items of any other type are ignored. If two items share a type, the later one
            // overwrites the earlier.
            it.list.forEach { item ->
                when (item.type) {
                    "subscription_type" -> subscriptionTypeItem.set(item)
                    "subscription_date" -> subscriptionDateItem.set(item)
                    "subscription_amount" -> subscriptionAmountItem.set(item)
                }
            }
        }
    }

    /**
     * Sends the sku and type with the client id. On success it logs the activation with the sku
     * and posts a popup built from the server's title, message, button text and button deep link,
     * where any missing piece becomes null. A failure posts the Throwable to errorEvent.
     */
    fun buyProducts(sku: String, type: String) {
        val request = PurchaseAddonApiRequest(sku, type, ApiConfig.clientId().toString())
        val disposable = withDelay(
            0L,
            repository.service.updateGeneralSettings(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        )
            .subscribe({ result ->
                AnalyticsTracker.logEvent(
                    R.string.xp_add_on_activate_event_success, 24, UserAction.eventSuccess,
                    ViewIdentifierType.unlimitedXP, null, mapOf("activation-product-id" to sku)
                )
                buyPopup.postValue(
                    PopupModel(
                        result.data?.popup?.title,
                        result.data?.popup?.message,
                        result.data?.popup?.button?.text,
                        result.data?.popup?.button?.action?.data?.deepLink?.url
                    )
                )
            }, { error ->
                errorEvent.postValue(error)
            })
        disposables.addIfNotNull(disposable)
    }

    /**
     * The feedback text is not sent to the service; it only decides whether the feedback event is
     * tracked. Unlike buyProducts, the deep link is read from the popup's own action rather than
     * from its button.
     */
    fun deactivate(feedback: String, sku: String?, type: String) {
        if (feedback.isNotEmpty()) {
            AnalyticsTracker
                .trackEvent("80ee3ef7-7ac9-4991-be9b-9f79f0023f87", ViewIdentifierType.subscriptionFeedback, null, UserAction.click, null, emptyMap<String, Any>())
        }
        // Shown before the request starts and hidden again on both success and failure.
        viewState.postValue(View.VISIBLE)
        val request = PurchaseAddonApiRequest(sku, type, ApiConfig.clientId().toString())
        val disposable = withDelay(
            0L,
            repository.service.updateGeneralSettings(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        )
            .subscribe({ result ->
                AnalyticsTracker.logEvent(
                    R.string.xp_add_on_downgrade_event_success, 24, UserAction.eventSuccess,
                    ViewIdentifierType.unlimitedXP, null, mapOf("product-id" to sku)
                )
                viewState.postValue(View.INVISIBLE)
                deactivatePopup.postValue(
                    PopupModel(
                        result.data?.popup?.title,
                        result.data?.popup?.message,
                        result.data?.popup?.button?.text,
                        result.data?.popup?.action?.data?.deepLink?.url
                    )
                )
            }, {
                viewState.postValue(View.INVISIBLE)
                // A failure does not reach errorEvent. Instead it shows a generic popup with the
                // localized error title, the unknown-error message, an OK button and no link.
                deactivatePopup.postValue(PopupModel(context.getString(R.string.error), context.getString(R.string.dialog_error_message_unknown), context.getString(R.string.ok), null))

            })
        disposables.addIfNotNull(disposable)
    }

    /**
     * Sends date, amount and type as text/plain parts keyed by the same names as the form item
     * types read in init. The file goes as image/jpeg under subscription_invoice with its own
     * name; for example, bill.jpg becomes a part named subscription_invoice with filename
     * bill.jpg. Must be called on the main thread, because doOnSubscribe runs on the subscribing
     * thread and calls setValue.
     */
    fun doBillSubscription(date: String, amount: String, type: String, file: File) {
        val subscriptionDateRb: RequestBody = RequestBody.create("text/plain".toMediaTypeOrNull(), date)
        val subscriptionAmountRb: RequestBody = RequestBody.create("text/plain".toMediaTypeOrNull(), amount)
        val subscriptionTypeRb: RequestBody = RequestBody.create("text/plain".toMediaTypeOrNull(), type)
        val map: MutableMap<String, RequestBody> = HashMap()

        map.put("subscription_date", subscriptionDateRb)
        map.put("subscription_amount", subscriptionAmountRb)
        map.put("subscription_type", subscriptionTypeRb)

        val requestFile: RequestBody = RequestBody.create("image/jpeg".toMediaTypeOrNull(), file)
        val multipartFile = MultipartBody.Part.createFormData("subscription_invoice", file.name, requestFile)

        val disposable = withDelay(
            0L,
            repository.service.uploadUserSubscriptions(map, multipartFile)!!
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        )
            .doOnSubscribe { progressState.setValue(View.VISIBLE) }
            .subscribe({
                progressState.setValue(View.GONE)
                billResult.setValue(it)
            }) {
                progressState.setValue(View.GONE)
                errorEvent.setValue(it)
            }
        disposables.add(disposable)
    }

    /**
     * Clearing disposes every pending request before the ViewModel is torn down.
     */
    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    /** Forgets the form's items once the bill is sent (the result dialog's button). */
    fun clearSelection() {
        subscriptionTypeItem.set(null)
        subscriptionDateItem.set(null)
        subscriptionAmountItem.set(null)
    }

    /**
     * Follows the same pattern as the upload and has the same main-thread requirement, because its
     * doOnSubscribe also calls setValue.
     */
    fun getRewardsPage() {
        val disposable = withDelay(
            0L,
            repository.service.getSweetenerPage()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        )
            .doOnSubscribe { progressState.setValue(View.VISIBLE) }
            .subscribe({
                progressState.setValue(View.GONE)
                rewardsPage.setValue(it)
            }, {
                // The error is published before the progress indicator is hidden.
                errorEvent.setValue(true)
                progressState.setValue(View.GONE)
            })
        disposables.addIfNotNull(disposable)
    }
}
