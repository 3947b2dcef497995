/*
 * Callback that applies an action to target based on kind. Only kind 0 does anything: it casts
 * target to EmailVerificationViewModel, clears loading and resets state to Idle.
 */
package com.alsabex.selfcare.v2.login.emailverif

import functions.Consumer2

// Shared consumer; kind selects which target and action to apply.
class EmailVerifyConsumer(val kind: Int, val target: Any) : Consumer2<Any> {

    override fun accept(obj: Any) {
        when (this.kind) {
            0 -> {
                // Any other kind does nothing, and with kind 0 a target that is not the ViewModel
                // throws ClassCastException.
                val loading = (this.target as EmailVerificationViewModel).loading
                loading.value = false
                ((this.target) as EmailVerificationViewModel).state.value = EmailVerificationViewModel.EmailVerificationState.Idle
            }
        }
    }
}
