package com.alsabex.selfcare.v2.badges

import androidx.lifecycle.MutableLiveData
import app.rewards.ChallengeClaimRequest
import com.alsabex.api.model.badges.RewardBenefit
import com.alsabex.api.model.rewards.ChallengesResponse
import com.alsabex.api.model.rewards.ClaimedBenefitResponse
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import api.rest.LoyaltyApi
import rxutil.addIfNotNull

class RouletteViewModel(
    private val repository: LoyaltyApi
) : BaseViewModel<RouletteViewModel.State2>() {

    sealed class State2 {
        class Idle : State2()
    }

    override fun getData(): MutableLiveData<State2> {
        return stateLiveData
    }

    /**
     * Does nothing; challenges load only through getChallangeProgress.
     */
    override fun onRefreshData() {
    }

    /**
     * Starts as Idle, so observers receive a value immediately.
     */
    private val stateLiveData = MutableLiveData<State2>(State2.Idle())

    val challengesLiveData = MutableLiveData<ChallengesResponse>()

    val claimLiveData = MutableLiveData<ClaimedBenefitResponse>()

    val errorLiveData = MutableLiveData<Throwable>()


    /**
     * Sets the loading flags once, at construction, rather than through a refresh.
     */
    init {
        isInitialLoading.value = true
        hasLoaded.value = true
        isFirstVisit.value = false
    }

    /**
     * Results go to their own LiveData instead of stateLiveData. postValue lets the callbacks run
     * off the main thread.
     */
    fun getChallangeProgress() {
        val disposable = repository.getChallenges().subscribe(
            { response ->
                challengesLiveData.postValue(response)
            },
            { e ->
                errorLiveData.postValue(e)
            }
        )
        disposables.addIfNotNull(disposable)
    }

    /**
     * Claims the benefit that the finished spin landed on; with no allocated benefit (a null
     * request) nothing is claimed. The reply or error reaches claimLiveData or errorLiveData.
     */
    fun handleAction(request: ChallengeClaimRequest?) {
        request ?: return
        disposables.addIfNotNull(
            repository.claimChallenge(request)
                .subscribe(RouletteViewModelClaimHandler(this), RouletteViewModelErrorHandler(this))
        )
    }

    /** A won benefit without a code to copy was tapped: the challenge is loaded again. */
    fun onBenefitClicked() = getChallangeProgress()

    /** Claims the challenge without a chosen benefit: the server allocates it. */
    fun claimRoulette(challengeId: String) = handleAction(ChallengeClaimRequest(null, challengeId))

    /** The wheel slot of the allocated benefit (matched by business id), or -1. */
    fun getIndexOfTargetBenefit(benefits: List<RewardBenefit>?, selected: RewardBenefit): Int =
        benefits?.indexOfFirst { it.businessId == selected.businessId } ?: -1

    /** A timestamp (epoch milliseconds) that has passed; none never expires. */
    fun isExpired(timestamp: Long?): Boolean = timestamp != null && timestamp < System.currentTimeMillis()
}
