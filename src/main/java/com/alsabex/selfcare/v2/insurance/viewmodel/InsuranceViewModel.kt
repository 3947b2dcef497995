/*
 * Fetches the insurance home details from the repository's API each time getInsuranceHome is
 * called and publishes the outcome through LiveData: the details go to insuranceHomeData and the
 * throwable goes to errorEvent. progressVisibility is set to GONE in both cases. Subscriptions are
 * collected in a CompositeDisposable that is cleared when the ViewModel is cleared.
 */
package com.alsabex.selfcare.v2.insurance.viewmodel

import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alsabex.selfcare.util.IoMainSingleTransformer
import rxutil.addIfNotNull
import io.reactivex.disposables.CompositeDisposable
import app.model.insurance.InsuranceDetails
import insurance.InsuranceRepository

class InsuranceViewModel(private val repository: InsuranceRepository) : ViewModel() {
    val insuranceHomeData = MutableLiveData<InsuranceDetails>()
    val errorEvent = MutableLiveData<Any>()
    val progressVisibility = MutableLiveData<Int>(View.GONE)
    private val disposables = CompositeDisposable()

    fun getInsuranceHome(){
        disposables addIfNotNull repository.api.getInsuranceHome()
            .compose(IoMainSingleTransformer(0L))
            .subscribe({
                insuranceHomeData.postValue(it)
                // Assigning value directly, unlike postValue, must happen on the main thread.
                progressVisibility.value = View.GONE
            },{
                progressVisibility.value = View.GONE
                errorEvent.postValue(it)
            })
    }

    override fun onCleared() {
        // Clearing disposes pending requests so their callbacks stop posting to LiveData once the
        // ViewModel is gone.
        disposables.clear()
        super.onCleared()
    }
}
