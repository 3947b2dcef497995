package com.alsabex.selfcare.v2.badges

import com.alsabex.api.model.rewards.ClaimedBenefitResponse

// Callbacks for calls made by the viewmodel
class RouletteViewModelClaimHandler(private val model: RouletteViewModel) : (ClaimedBenefitResponse) -> Unit {
    /**
     * postValue allows this to be called from any thread.
     */
    override fun invoke(response: ClaimedBenefitResponse) {
        model.claimLiveData.postValue(response)
    }
}
