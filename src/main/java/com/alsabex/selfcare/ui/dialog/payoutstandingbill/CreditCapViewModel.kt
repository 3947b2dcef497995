/*
 * Loads a credit cap through the bills repository and pays the amount it holds. getData exposes
 * creditCap as this model's data, and payCreditCap reads creditCap.value, so it relies on an
 * earlier load. All subscriptions stay in disposables3 until the model is cleared.
 */
package com.alsabex.selfcare.ui.dialog.payoutstandingbill

import androidx.lifecycle.MutableLiveData
import app.referral.CreditCap
import com.alsabex.selfcare.model.bills.BillsRepository
import com.alsabex.selfcare.ui.bills.parseReadablePrice
import com.alsabex.selfcare.util.UsageFormatter
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

class CreditCapViewModel(val repository: BillsRepository) : BaseViewModel<CreditCap>() {

    val disposables3 = CompositeDisposable()
    val creditCap = MutableLiveData<CreditCap>()
    val loadingSubject = PublishSubject.create<Boolean>()
    override fun getData(): MutableLiveData<CreditCap> = creditCap

    override fun onCleared() {
        // Completing loadingSubject first ends its observers' streams before the pending requests
        // are cancelled.
        loadingSubject.onComplete()
        disposables3.clear()
        super.onCleared()
    }

    override fun onRefreshData() {

        // CreditCapViewModelGetCreditCap1 maps the bills reply, and the result or error goes to
        // consumers built with this view model.
        repository.getBills().map(CreditCapViewModelGetCreditCap1)
                .subscribe(CreditCapViewModelGetCreditCap2(this),
                           CreditCapViewModelGetCreditCap3(this)).also { disposables3.add(it) }
    }

    /**
     * Pays the amount that the loaded credit cap asks for; success and failure go to
     * loadingSubject and errorSubject.
     */
    fun payCreditCap() {
        // The amount is formatted to text and parsed back with parseReadablePrice; before
        // creditCap holds a value, null reaches formatPrice.
        repository.creditCapBillPayNowSet(UsageFormatter.formatPrice(creditCap.value?.amount).parseReadablePrice())
                .subscribe(CreditCapViewModelPayCreditCap1(this),
                           CreditCapViewModelPayCreditCap2(this)).also { disposables3.add(it) }
    }
}
