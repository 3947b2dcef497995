package com.alsabex.selfcare.ui.dialog.payoutstandingbill

import androidx.lifecycle.MutableLiveData
import com.alsabex.api.model.account.BillHistoryModel
import com.alsabex.api.model.common.Action
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.model.bills.BillsRepository
import com.alsabex.selfcare.ui.bills.parseReadablePrice
import com.alsabex.selfcare.util.UsageFormatter
import com.kddi.kdla.jp.R
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import com.alsabex.selfcare.util.IoMainSingleTransformer
import com.google.gson.Gson
import com.google.gson.JsonParseException
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import billing.model.HtmlContent
import payment.PayEvent
import retrofit2.HttpException

/**
 * Backs the outstanding bill dialog; the bill list reaches observers through getData().
 */
class PayOutstandingBillViewModel(val billRepo: BillsRepository) : BaseViewModel<List<BillHistoryModel>>() {

    val disposables2 = CompositeDisposable()
    val billHistory = MutableLiveData<List<BillHistoryModel>>()
    val selectedBill = MutableLiveData<BillHistoryModel>()
    val formattedAmount = MutableLiveData<String>()
    val cvsResult = MutableLiveData<HtmlContent>()
    val errorMessage = MutableLiveData<HtmlContent.HeaderTextHolder>()
    val loadFailed = MutableLiveData<Boolean>()
    val payEvents = PublishSubject.create<PayEvent>()

    override fun getData(): MutableLiveData<List<BillHistoryModel>> {
        return billHistory
    }

    override fun onCleared() {
        // Completing the subject first lets its subscribers finish before the load subscriptions
        // are disposed.
        payEvents.onComplete()
        disposables2.dispose()
        super.onCleared()
    }

    override fun onRefreshData() {
        // get the data and populate to the liveData
        loadBillHistory()
    }

    fun loadBillHistory() {

        // keep only the bills that still have an amount left to pay
        billRepo.getBills().flatMapObservable { billResponse -> Observable.fromIterable(billResponse.bills) }.filter { billHistory ->
            val total = (billHistory.price?.value ?: 0.0) - (billHistory.paid?.value ?: 0.0)
            total > 0
        }.toList().subscribe({ result -> setData(result) }, { error ->
            errorSubject.onNext(error)
        }).also { disposables2.add(it) }
    }

    /** Picks the bill to pay; its pay-now amount is shown as the total. */
    fun selectBill(bill: BillHistoryModel) {
        selectedBill.value = bill
        formattedAmount.value = UsageFormatter.formatPrice(bill.payNowPrice)
    }

    /**
     * Pays the bill's pay-now amount. A reply with code 0 marks the bill paid and hands on the
     * success popup; another code hands on the reply's error texts; a failed call goes to
     * errorSubject.
     */
    fun payOutstandingBill(bill: BillHistoryModel) {
        billRepo.payBill(UsageFormatter.formatPrice(bill.payNowPrice).parseReadablePrice(), bill.id).subscribe({ result ->
            val context = AmApplication.getContext()
            val popup = if (result.statusCode() == 0) {
                bill.markPaidForOutstandingBillsDialog()
                Action.Popup(null, context.getString(R.string.paynow_dashboard_current_dialog_title),
                        context.getString(R.string.pay_now_success_message))
            } else {
                Action.Popup(null, result.errorTitle(), result.errorMessage())
            }
            payEvents.onNext(PayEvent(Action.Data(popup = popup)))
        }, { error ->
            errorSubject.onNext(error)
        }).also { disposables2.add(it) }
    }

    fun loadCvs() {

        billRepo.api.payAllBills().compose(IoMainSingleTransformer(0L)).subscribe({ result ->
            cvsResult.postValue(result)
        }, { error ->
            if (error is HttpException) {

                // the error body carries the header to show to the user
                val errorHtml = (error.response()?.errorBody()?.string())

                (try { Gson().fromJson(errorHtml, HtmlContent::class.java) } catch (e: JsonParseException) { null })?.run {
                    this.header?.let { errorHeader -> errorMessage.postValue(errorHeader) }
                }
            }
            // Set for every failure, HTTP or not, after any header has been posted.
            loadFailed.postValue(true)
        }).also { disposables2.add(it) }
    }
}
