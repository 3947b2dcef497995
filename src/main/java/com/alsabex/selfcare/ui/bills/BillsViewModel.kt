/*
 * Holds the bills screen's state as LiveData and fills it from BillsRepository calls run as RxJava
 * streams, each added to one CompositeDisposable that onCleared disposes. Most requests show
 * loaderVisibility on subscribe and hide it on success. On failure they post to errorEvent, and
 * several also post a UiState.Error built by ServiceExceptions. The bill timeline that
 * getBillsHistorySingle loads is stored in billsHistory, and click handlers later read rows from
 * it to find the Action they pass out through toggleAction or carrierBillingAction. Credit-cap
 * payment, auto-debit and carrier-billing changes reload that timeline after they succeed.
 */
package com.alsabex.selfcare.ui.bills

import com.kddi.kdla.jp.R
import android.app.Application
import android.os.Bundle
import android.view.View
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.core.text.HtmlCompat
import billing.model.EmailResendRequest
import com.alsabex.api.model.account.BillFileModel
import com.alsabex.api.model.account.BillHistoryModel
import com.alsabex.api.model.common.Action
import com.alsabex.api.retrofit.exception.GeneralServiceException
import com.alsabex.api.retrofit.exception.ServiceExceptions
import com.alsabex.selfcare.model.bills.BillItem
import com.alsabex.selfcare.model.bills.BillsAuServiceItem
import com.alsabex.selfcare.model.bills.BillsPayNowItem
import com.alsabex.selfcare.model.bills.CurrentFooterItem
import com.alsabex.selfcare.model.bills.CurrentListItem
import com.alsabex.selfcare.model.bills.PendingBillItem
import com.alsabex.selfcare.network.bills.data.BillsTimelineResponse
import com.alsabex.selfcare.model.bills.BillsPaymentItem
import com.alsabex.selfcare.model.bills.BillsRepository
import com.alsabex.selfcare.model.bills.CurrentFooterItem.FooterDataHolder
import com.alsabex.selfcare.util.UsageFormatter
import com.alsabex.selfcare.v2.sphere.service.mapper.CurrencyMappers
import com.alsabex.selfcare.v2.sphere.service.model.Currency
import extensions.addDisposable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.time.Instant
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import logging.AppLogger

/**
 * The repository serves every network call; the Application resolves string resources and turns
 * throwables into titled service errors.
 */
class BillsViewModel constructor(
    private val repository: BillsRepository,
    val application: Application,
) : ViewModel(), LifecycleObserver {
    /**
     * Every subscription made here is added to this container, so disposing it in onCleared stops
     * callbacks from writing LiveData after the screen is gone.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()
    /**
     * Holds View visibility constants and starts as GONE; every request in this class writes to
     * this one value.
     */
    val loaderVisibility: MutableLiveData<Int> = MutableLiveData(View.GONE)
    /**
     * In the shown code the first value is always true; the second is the failure, or a
     * GeneralServiceException built for a negative auto-debit result code.
     */
    val errorEvent: MutableLiveData<Pair<Boolean, Throwable>> = MutableLiveData()
    val uiState: MutableLiveData<UiState> = MutableLiveData()
    val carrierBillingLoading = MutableLiveData<Boolean>()
    val carrierBillingEnabled = MutableLiveData<Boolean>()
    val autoDebitEnabled = MutableLiveData<Boolean>()

    val carrierBillingAction: MutableLiveData<Action> = MutableLiveData()
    /** A timeline button without an action was tapped (onboarding ViewClickDispatcher 5, MultiClickListener 4). */
    val emptyActionClicked = MutableLiveData<Boolean>()
    /** The timeline's "show more" was tapped (cadapters.ViewClickHandler 3). */
    val showMoreEvent = MutableLiveData<Boolean>()
    /** The timeline's button was tapped (dialog2.ClickListener 5). */
    val buttonClicked = MutableLiveData<Boolean>()
    val toggleAction: MutableLiveData<Action> = MutableLiveData()
    val billsHistory: MutableLiveData<List<BillItem>> = MutableLiveData()
    val selectedBillId: MutableLiveData<String> = MutableLiveData()
    /**
     * billEmailRequest passes first, which must be non-null, as the request's second argument, and
     * reads second as epoch milliseconds in text form.
     */
    val dateRange: MutableLiveData<Pair<String?, String?>> = MutableLiveData()
    /**
     * Filled with the code returned by the resend-email request.
     */
    val creditCapAmount = MutableLiveData<Int>()
    val billHistoryList: MutableLiveData<List<BillHistoryModel>> = MutableLiveData()
    val billFile: MutableLiveData<BillFileModel> = MutableLiveData()
    val billsPaymentState: MutableLiveData<FooterDataHolder> = MutableLiveData()
    /**
     * A payment row whose auto-debit flag was just updated, paired with its adapter position.
     */
    val autoDebitUpdate: MutableLiveData<Pair<BillItem, Int>> = MutableLiveData()
    /**
     * Written with UsageFormatter.formatPrice; doCreditCapPayment reads it back through
     * parseReadablePrice before paying.
     */
    val outstandingBillAmount = MutableLiveData<String>()
    val billDateMillis = MutableLiveData<Long>()
    /** Set when the timeline's add-bill button is tapped (landing DispatchingClickListener 4). */
    val addBillEvent = MutableLiveData<Boolean>()

    /**
     * Each status string equals its constant's name.
     */
    enum class BillStatus(val status: String) {
        PAID("PAID"),
        OUTSTANDING("OUTSTANDING"),
    }

    companion object {
        @JvmStatic
        fun formatCurrency(currency: Currency): String {
            val actualCurrencyCode = currency.code
            val actCurrAmount = currency.alternate
            val mapper = CurrencyMappers.StrippedPatternCurrencyFormatter()
            var formattedCurrency = mapper.apply(currency)

            return if (actualCurrencyCode == "JPY") {
                "$formattedCurrency$actCurrAmount"
            } else {
                "$actCurrAmount$formattedCurrency"
            }
        }
    }

    /**
     * Does nothing while dateRange is unset. Otherwise the second date becomes yyyy-MM-dd in the
     * device time zone; for example, 0 with a UTC zone gives "1970-01-01". Only the response code
     * is kept.
     */
    fun billEmailRequest() {
        dateRange.value?.let { dates ->
            val currentDate: String
            val dateValue = dates.second?.toLong()
            if (dateValue != null) {
                // If formatting throws, the trace is printed and the request is sent with an empty
                // date.
                currentDate = try {
                    val timeZone = TimeZone.getDefault()
                    val formatter = SimpleDateFormat("yyyy-MM-dd")
                    formatter.timeZone = timeZone
                    formatter.format(Date(dateValue))
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    ""
                }
            } else {
                currentDate = ""
            }
            // Throws if the first date is null.
            val requestModel = EmailResendRequest(currentDate, dates.first!!)
            disposables.addDisposable(
                repository.api.resendBillEmail(requestModel)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .delay(0, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                    .doOnSubscribe {
                        loaderVisibility.value = View.VISIBLE
                    }
                    .doOnSuccess {
                        loaderVisibility.value = View.GONE
                    }.subscribe(
                        { response ->
                            creditCapAmount.value = response.code
                        },
                        { throwable ->
                            val error = ServiceExceptions.toServiceException(application, throwable)
                            // A failure reaches the screen twice, as a titled UiState.Error and as
                            // an errorEvent.
                            uiState.value = UiState.Error(error.title, error.message)
                            loaderVisibility.value = View.GONE
                            errorEvent.value = true to throwable
                        },
                    )
            )
        }
    }

    /**
     * Turns the bill list into single bills and keeps those with an unpaid remainder, counting a
     * missing price or paid value as 0. Price 100 with paid 60 leaves 40 and is kept. Price 50
     * with paid 50 is dropped, and a missing price is dropped too. With none left, an empty list
     * is posted.
     */
    fun doOutstandingPayment() {
        disposables.addDisposable(
            repository.getBills()
                .flatMapObservable { actionModel -> Observable.fromIterable(actionModel.bills) }
                // keep only bills whose price is higher than what has been paid
                .filter { model ->
                    (model.price?.value ?: 0.0) - (model.paid?.value ?: 0.0) > 0.0
                }.toList()
                .doOnSubscribe { loaderVisibility.value = View.VISIBLE }
                .doOnSuccess { loaderVisibility.value = View.GONE }
                .subscribe(
                    { models -> billHistoryList.value = models },
                    { throwable ->
                        AppLogger.logError(throwable)
                        loaderVisibility.value = View.GONE
                        errorEvent.value = true to throwable
                    },
                )
        )
    }

    /**
     * Needs selectedBillId, which onDetailClick sets from a row's title; without it nothing is
     * requested.
     */
    fun downloadBillPdf() {
        selectedBillId.value?.let { billId ->
            disposables.addDisposable(
                repository.downloadBillPdf(billId)
                    .doOnSubscribe { loaderVisibility.value = View.VISIBLE }
                    .doOnSuccess { loaderVisibility.value = View.GONE }
                    .subscribe(
                        { model -> billFile.value = model },
                        { throwable ->
                            val error = ServiceExceptions.toServiceException(application, throwable)
                            uiState.value = UiState.Error(error.title, error.message)
                            errorEvent.value = true to throwable
                            loaderVisibility.value = View.GONE
                        },
                    )
            )
        }
    }

    /**
     * A null payload leaves outstandingBillAmount unchanged. This failure path posts only
     * errorEvent, with no UiState.Error.
     */
    fun getOutstandingBillAmountForCreditCap() {
        disposables.addDisposable(
            repository.getBillsCapPayload()
                .doOnSubscribe {
                    loaderVisibility.value = View.VISIBLE
                }
                .doOnSuccess {
                    loaderVisibility.value = View.GONE
                }
                .subscribe(
                    { actionModel ->
                        actionModel?.let {
                            outstandingBillAmount.value = UsageFormatter.formatPrice(it.summary.amount)
                        }
                    },
                    { throwable ->
                        errorEvent.value = true to throwable
                        loaderVisibility.value = View.GONE
                    },
                )
        )
    }

    /**
     * Without a known amount this fetches it instead of paying and does not pay afterwards. With
     * an amount it pays and then reloads the timeline with the loader shown. Errors are handled in
     * doOnError; the empty error consumer in subscribe only keeps RxJava from raising them as
     * unhandled.
     */
    fun doCreditCapPayment() {
        outstandingBillAmount.value?.let {
            disposables.addDisposable(
                repository.creditCapBillPayNowSet(it.parseReadablePrice())
                    .flatMap {
                        // The reload's own doOnSuccess also hides the loader.
                        getBillsHistorySingle(true)
                    }
                    .doOnSubscribe { loaderVisibility.value = View.VISIBLE }
                    .doOnError { throwable ->
                        errorEvent.value = true to throwable
                        loaderVisibility.value = View.GONE
                    }
                    .doOnSuccess { loaderVisibility.value = View.GONE }
                    .subscribe({}, {})
            )
        } ?: getOutstandingBillAmountForCreditCap()
    }

    /**
     * showLoader defaults to true. With null or false the loader is not shown, but a successful
     * load still hides it.
     */
    fun getBillsHistory(showLoader: Boolean? = true) {
        var startTime: Instant? = null

        disposables.addDisposable(
            getBillsHistorySingle(showLoader).doOnSubscribe {
                startTime = Instant.now()
            }.doFinally {
                startTime = null
            }.doOnError {
                errorEvent.value = true to it
                loaderVisibility.value = View.GONE
            }.subscribe({}, {})
        )
    }

    /**
     * The request is passed on unchanged. A failure shows UiState.Error but posts nothing to
     * errorEvent.
     */
    fun toggleCarrierBilling(request: Any) {
        disposables.addDisposable(
            repository.enableCarrierBilling(request)
                .doOnSuccess {
                    // The answer is the action to run next: the screen hands it on and clears the
                    // carrier billing loader. carrierBillingAction carries the toggle's request,
                    // which the screen sends here, so the answer must not go there.
                    toggleAction.value = it
                    // Reloads the timeline with the loader shown before the next line hides it.
                    getBillsHistory()
                    loaderVisibility.value = View.GONE
                }.doOnError {
                    val error = ServiceExceptions.toServiceException(application, it)
                    uiState.value = UiState.Error(error.title, error.message)
                    loaderVisibility.value = View.GONE
                }
                .subscribe({}, {})
        )
    }

    /**
     * Sends the payment type and the requested state. A result code above -1 counts as success: 0
     * succeeds and -1 fails.
     */
    fun onCheckedChanged(
        isEnabled: Boolean,
        billsPaymentItem: BillsPaymentItem,
        position: Int,
    ) {
        disposables.addDisposable(
            repository.autoDebit(
                type = billsPaymentItem.paymentType.type,
                enabled = isEnabled,
            ).doOnSubscribe {
                loaderVisibility.value = View.VISIBLE
            }.doOnSuccess {
                loaderVisibility.value = View.GONE
            }.subscribe(
                { result ->
                    if (result.code > -1) {
                        // Copies the server's flag rather than isEnabled; this assumes the row
                        // already has an autoDebit object.
                        billsPaymentItem.paymentType.autoDebit!!.enabled = result.enabled
                        autoDebitUpdate.value = billsPaymentItem to position
                        getBillsHistory()
                    } else {
                        AppLogger.log("Error on update AutoDebit ${result.code}")
                        // The loader was already hidden by doOnSuccess, so only the error is
                        // posted here.
                        errorEvent.value = true to GeneralServiceException(
                            result.code,
                            null,
                            null,
                            "Error on update AutoDebit",
                        )
                    }
                },
                {
                    AppLogger.log("Error on update AutoDebit ${it.localizedMessage}")
                    errorEvent.value = true to it
                    loaderVisibility.value = View.GONE
                },
            )
        )
    }

    fun loadBills() = getBillsHistory()

    /**
     * Credit-cap bills pay the outstanding amount; other bills only load the list of unpaid bills.
     */
    fun doOutstandingPayment(isCreditCapBill: Boolean) =
        if (isCreditCapBill) doCreditCapPayment() else doOutstandingPayment()

    /** Hands an action of a bills row to the screen, which passes it on to its host. */
    private fun startAction(action: Action?) {
        action?.let { toggleAction.value = it }
    }

    /**
     * The deep link is the release scheme string followed by the path, for example the scheme plus
     * "usage-logs".
     */
    private fun openLink(link: String) = startAction(Action("deeplink", Action.Data(deepLink =
        Action.DeepLink(null, application.getString(R.string.branch_scheme_release) + link))))

    /**
     * Returns the first pending row of the loaded timeline; when there is none, the handlers that
     * use it do nothing.
     */
    private fun pendingBill() = billsHistory.value?.filterIsInstance<PendingBillItem>()?.firstOrNull()

    fun htmlString(html: String): CharSequence = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)

    fun userHasAutoDebit(method: BillsTimelineResponse.PaymentMethod) = method.autoDebit?.enabled == true

    fun payNowButtonTitle(positiveButtonText: String) = positiveButtonText

    fun openPaymentScreen() = openLink("settings-updatecreditcard")

    fun onPrimaryFooterClick() = openPaymentScreen()

    fun onPayByCreditCardClick() = doOutstandingPayment()

    fun openUsageLogs(view: View) = openLink("usage-logs")

    fun onLearnMoreFiberClick(learnMore: BillsTimelineResponse.AuServicesStatus.LearnMore) = startAction(learnMore.action)

    fun onAuServiceBannerClick(action: Action?) = startAction(action)

    fun onDataClick(upcomingBill: BillsTimelineResponse.UpcomingBill) = startAction(upcomingBill.disclaimer?.action)

    fun onEmailChangeClick(email: BillsTimelineResponse.Email, view: View) = startAction(email.action)

    /**
     * Uses the first pay-now row's action, if there is one.
     */
    fun onPayNowSecondaryClick() = startAction(billsHistory.value?.filterIsInstance<BillsPayNowItem>()?.firstOrNull()?.action)

    fun onPayDetailsClick(item: PendingBillItem, view: View) = startAction(item.action)

    fun onPendingActionClick(view: View) = startAction(pendingBill()?.action)

    /**
     * The secondary footer runs the same action as the pending bill.
     */
    fun onSecondaryFooterClick(view: View) = onPendingActionClick(view)

    fun onCurrentFooterTertiaryClick(item: CurrentFooterItem) {
        billsPaymentState.value = item.footerData
    }

    /**
     * The row title serves as the bill id that downloadBillPdf sends.
     */
    fun onDetailClick(item: CurrentListItem, view: View) {
        selectedBillId.value = item.title
    }

    /** The au service switch sends the row's action to the au service toggle through the screen. */
    fun onToggleAuBillServiceChange() {
        // Nothing is posted when there is no au service row or it has no action.
        billsHistory.value?.filterIsInstance<BillsAuServiceItem>()?.firstOrNull()?.auServices?.action?.let { carrierBillingAction.value = it }
    }

    /** An update-auto-debit action carries the payment row and its position: the switch flips. */
    fun handleUpdateAutoDebit(bundle: Bundle) {
        // A missing "bill_data" entry, or one of another type, ends the call without effect.
        val item = bundle.getSerializable("bill_data") as? BillsPaymentItem ?: return
        // Asks for the opposite of the current state; a missing autoDebit counts as off, so it
        // requests enabling. Bundle.getInt returns 0 when the position key is absent.
        onCheckedChanged(item.paymentType.autoDebit?.enabled != true, item, bundle.getInt("adapter_position"))
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels any request still running, so its callbacks never fire.
        disposables.dispose()
    }

    /**
     * Error is the only state; either field may be null.
     */
    sealed class UiState {
        class Error(val title: String?, val message: String?) : UiState()
    }

    /**
     * Returns a cold Single: nothing is requested until a caller subscribes. map stores the
     * timeline in billsHistory and emits Unit. Setting a LiveData value must happen on the main
     * thread, so the timeline has to arrive there. On error the loader stays visible and callers
     * must hide it.
     */
    fun getBillsHistorySingle(loaderFlag: Boolean?): Single<Unit> {
        return repository.getBillTimeline()
            .map { bills ->
                billsHistory.value = bills
            }.doOnSubscribe {
                // Only an explicit true shows the loader; null and false do not.
                if (loaderFlag == true) {
                    loaderVisibility.value = View.VISIBLE
                }
            }.doOnSuccess {
                loaderVisibility.value = View.GONE
            }
    }
}

/**
 * A price as formatPrice writes it ("<prefix> 1,234.50") read back as its plain amount ("1234.50").
 */
fun String.parseReadablePrice(): String =
    Regex("[0-9][0-9,]*(\\.[0-9]+)?").find(this)?.value?.replace(",", "").orEmpty()
