/*
 * Backs the insurance cancellation screen. A refresh loads the cancellation details and publishes
 * them as CancelResponse, and cancelInsurance() sends the cancel request. A successful cancel
 * publishes Reset. A GeneralServiceException becomes CancelError, so the screen receives the
 * service error itself, while any other error goes to onError. Both subscriptions are added to
 * disposables.
 */
package com.alsabex.selfcare.v2.insurance.viewmodel

import androidx.appcompat.widget.i
import androidx.lifecycle.MutableLiveData
import app.util.AppUtils
import com.alsabex.api.retrofit.exception.GeneralServiceException
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import insurance.InsuranceRepository
import io.reactivex.internal.operators.single.SingleFlatMapCompletable
import app.model.insurance.CancelOrderDetailsResponse
import rxutil.withDelay
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class InsuranceCancelViewModel(
  private val insuranceDataSource: InsuranceRepository
) : BaseViewModel<InsuranceCancelViewModel.CancelState>() {

  val stateLiveData: MutableLiveData<CancelState> = MutableLiveData()
  override fun getData(): MutableLiveData<CancelState> {
    return stateLiveData
  }

  override fun onRefreshData() {
    withDelay(
      0L,
      insuranceDataSource.api
        .getCancelInsurance()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
    )
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(
        {
          setData(CancelState.CancelResponse(it))
        }, {
          onError(it)
        })
      .let {
        AppUtils.addIfNotNull(disposables, it)
      }
  }

  fun cancelInsurance() {
    // Clears the refreshing state before the cancel call starts.
    setRefreshing(false)
    withDelay(
      0L,
      SingleFlatMapCompletable(insuranceDataSource.api.cancelInsurance(), i())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
    )
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(
        {
          setData(CancelState.Reset)
        }, {
          // Only service errors are kept in the screen state; every other error takes the base
          // class's error path.
          if (it is GeneralServiceException)
            setData(CancelState.CancelError(it))
          else
            onError(it)
        })
      .let {
        AppUtils.addIfNotNull(disposables, it)
      }
  }

  sealed class CancelState {
    /**
     * Carries the details loaded by a refresh, before the user confirms the cancel.
     */
    class CancelResponse(val response: CancelOrderDetailsResponse) : CancelState()
    object Reset : CancelState()
    class CancelError(val error: GeneralServiceException) : CancelState()
  }
}
