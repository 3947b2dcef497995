// The branch the shrinker merged into EmailVerifyConsumer from library internals (a response
// mapper writing a value holder). Left out of the build (README); the email check's reset branch
// stays in EmailVerifyConsumer.kt.
package com.alsabex.selfcare.v2.login.emailverif

import functions.Consumer2
import holders.ValueHolder
import reactive.ResultMapper
import responses.Response2

// Shared consumer; kind selects which target and action to apply.
class EmailVerifyConsumer(val kind: Int, val target: Any) : Consumer2<Any> {

    override fun accept(obj: Any) {
        when (this.kind) {
            0 -> {
                val loading = (this.target as EmailVerificationViewModel).loading
                loading.value = false
                ((this.target) as EmailVerificationViewModel).state.value = EmailVerificationViewModel.EmailVerificationState.Idle
            }
            else -> {
                val argument = obj as Response2
                ((this.target) as ValueHolder).value = ResultMapper.map(argument)
            }
        }
    }
}
