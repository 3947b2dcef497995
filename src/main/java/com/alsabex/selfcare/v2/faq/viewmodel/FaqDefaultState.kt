package com.alsabex.selfcare.v2.faq.viewmodel

import app.viewmodel.BaseActionViewModel

class FaqDefaultState : BaseActionViewModel() {

    /**
     * Starts in Idle, so the first observed value is never empty.
     */
    init {
        state.value = BaseActionViewModel.State2.Idle
    }

    abstract class FaqState

    /**
     * Throws ClassCastException for any state that is not a FaqState.
     */
    override fun onStateChanged(state: Any) {
        when (state as FaqState) {

        }
    }
}
