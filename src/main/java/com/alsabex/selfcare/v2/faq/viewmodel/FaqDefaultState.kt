package com.alsabex.selfcare.v2.faq.viewmodel

import app.viewmodel.BaseActionViewModel

class FaqDefaultState : BaseActionViewModel<Any, Any>() {

    /**
     * Starts in Idle, so the first observed value is never empty.
     */
    init {
        mutableState.value = BaseActionViewModel.State.Idle
    }

    /** The e-mail form's screen has no actions of its own. */
    override fun execute(action: Any) {
    }

    abstract class FaqState

    /**
     * Throws ClassCastException for any state that is not a FaqState.
     */
    fun onStateChanged(state: Any) {
        when (state as FaqState) {

        }
    }
}
