/*
 * Loads the insurance home details on each refresh and publishes them as the screen state, with
 * failures passed to onError and the subscription added to disposables.
 */
package com.alsabex.selfcare.v2.insurance.viewmodel

import androidx.lifecycle.MutableLiveData
import app.util.AppUtils
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import com.alsabex.selfcare.util.IoMainSingleTransformer
import insurance.InsuranceRepository
import app.model.insurance.InsuranceDetails
import io.reactivex.android.schedulers.AndroidSchedulers

class InsuranceHomeViewModel(
  private val insuranceRepository: InsuranceRepository
) : BaseViewModel<InsuranceDetails>() {

  val stateLiveData: MutableLiveData<InsuranceDetails> = MutableLiveData()
  override fun getData(): MutableLiveData<InsuranceDetails> {
    return stateLiveData
  }

  override fun onRefreshData() {
    insuranceRepository.api
      .getInsuranceHome()
      .compose(IoMainSingleTransformer(0L))
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe({
        // The response is published unchanged, because InsuranceDetails is this view model's state
        // type.
        setData(it)
      }, {
        onError(it)
      }).let {
        AppUtils.addIfNotNull(disposables, it)
      }


  }
}
