/*
 * Fetches downgrade details, runs the downgrade, or submits an account termination through
 * AccountApi, and publishes each outcome as a UiState through setData. Both onRefreshData and
 * other callers go through handleAction, which marks refreshing and then starts the request the
 * action selects. Each subscription is added to disposables. Results are cast to PlanUpgradeInfo
 * or PlanUpgradeResponse, and any error becomes Failure.
 */
package com.alsabex.selfcare.v2.dashboard.etc.reinstateTerminate

import androidx.lifecycle.MutableLiveData
import api.rest.AccountApi
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import com.alsabex.selfcare.util.IoMainObservableTransformer
import rxutil.addIfNotNull
import app.account.PlanUpgradeInfo
import app.account.PlanUpgradeResponse
import app.account.TerminateAccountRequest
import java.time.Instant

class ReinstateTerminateViewModel(val repository: AccountApi) :
    BaseViewModel<ReinstateTerminateViewModel.UiState>() {
    val uiState: MutableLiveData<UiState> = MutableLiveData()

    /**
     * Returns uiState itself, so observers of either one see the same updates.
     */
    override fun getData(): MutableLiveData<UiState> = uiState

    override fun onRefreshData() {
        handleAction(Action2.Refresh)
    }

    fun handleAction(action: Action2) {
        // Set for every action, before its request starts.
        isRefreshing.value = true
        if (action is Action2.Refresh) {
            disposables.addIfNotNull(
                repository.getDowngradeDetails()
                    .compose(IoMainObservableTransformer(0L))
                    .subscribe({
                        setData(UiState.Details(details = it as PlanUpgradeInfo))
                    }, {
                        setData(UiState.Failure(it))
                    })
            )
        } else if (action is Action2.LoadStatus) {
            // LoadStatus runs the downgrade itself rather than reading a status, and reports
            // Success with the response.
            disposables.addIfNotNull(
                repository.downgradePlan()
                    .compose(IoMainObservableTransformer(0L))
                    .subscribe({
                        setData(UiState.Success(it as PlanUpgradeResponse))
                    }, {
                        setData(UiState.Failure(it))
                    })
            )
        } else if (action is Action2.Submit) {
            // The request carries the current time in epoch milliseconds, taken at the moment
            // Submit is handled.
            disposables.addIfNotNull(
                repository.terminateAccount(TerminateAccountRequest(Instant.now().toEpochMilli()))
                    .compose(IoMainObservableTransformer(0L))
                    .subscribe({
                        setData(UiState.Success(it as PlanUpgradeResponse))
                    }, {
                        setData(UiState.Failure(it))
                    })
            )
        }
    }

    sealed class Action2 {
        object Refresh : Action2()
        object Submit : Action2()
        object LoadStatus : Action2()
    }

    /**
     * Details comes only from Refresh, while Success comes from both LoadStatus and Submit, so
     * observers cannot tell those two apart by state type alone.
     */
    sealed class UiState {
        class Success(val result: PlanUpgradeResponse) : UiState()
        class Details(val details: PlanUpgradeInfo) : UiState()
        class Failure(val error: Throwable) : UiState()
    }
}
