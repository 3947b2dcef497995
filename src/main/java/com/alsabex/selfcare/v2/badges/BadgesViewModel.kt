/*
 * Loads the loyalty page widgets and claims challenge benefits, publishing the results as State2.
 * handleAction is the single entry point. A refresh through onRefreshData runs LoadBadges, and a
 * successful ClaimBenefit runs LoadBadges again so the page is reloaded after the claim. Both
 * calls go through IoMainObservableTransformer, send failures to onError and keep their
 * subscriptions in disposables.
 */
package com.alsabex.selfcare.v2.badges

import androidx.lifecycle.MutableLiveData
import app.rewards.ChallengeClaimRequest
import com.alsabex.selfcare.noncircles.ui.velrivel.api.VelriVelApi
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.LoyaltyProgress
import com.alsabex.selfcare.noncircles.ui.velrivel.model.widget.AbsWidget
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import com.alsabex.selfcare.util.IoMainObservableTransformer
import api.rest.LoyaltyApi
import rxutil.addIfNotNull

class BadgesViewModel(
    private val velriVelApi: VelriVelApi,
    private val repository: LoyaltyApi
) : BaseViewModel<BadgesViewModel.State2>() {

    /**
     * Returned by getData as this viewmodel's state LiveData.
     */
    val stateLiveData = MutableLiveData<State2>()

    sealed class Action2 {
        object LoadBadges : Action2()
        class ClaimBenefit(val challenge: LoyaltyProgress.Data, val benefitId: String) : Action2()
    }

    sealed class State2 {
        class Loading(val widgets: List<AbsWidget>) : State2()
        class Empty(val title: String?, val message: Throwable) : State2()
        class Content(val widgets: List<AbsWidget>) : State2()
    }

    override fun getData(): MutableLiveData<State2> {
        return stateLiveData
    }

    override fun onRefreshData() {
        handleAction(Action2.LoadBadges)
    }

    fun handleAction(action: Action2) {
        setRefreshing(true)
        // Refreshing is switched on before either action runs; a null challenge id is sent as an
        // empty string in the claim request.
        when (action) {
            is Action2.LoadBadges -> {
                // On success the page's widgets are shown as State2.Content; Loading and Empty are
                // never set in this class.
                val disposable = velriVelApi.fetchLoyaltyPage()
                    .compose(IoMainObservableTransformer(0L))
                    .subscribe(
                            { response ->
                                setData(State2.Content(response.widgets))
                            }, this::onError
                    )
                disposables.addIfNotNull(disposable)
            }
            is Action2.ClaimBenefit -> {
                // Built from the benefit id first, then the challenge id; once the claim is
                // answered the badges load again.
                val disposable = repository.claimChallenge(ChallengeClaimRequest(action.benefitId, action.challenge.id.orEmpty()))
                    .compose(IoMainObservableTransformer(0L))
                    .subscribe({ handleAction(Action2.LoadBadges) }, this::onError)
                disposables.addIfNotNull(disposable)
            }
        }
    }

}
