// The roles the shrinker merged into OtpEntryListener from library internals (a request
// pipeline, a database transaction, a task latch). Left out of the build (README); the OTP entry
// role stays in OtpEntryListener.kt.
package com.alsabex.selfcare.v2.login

import android.database.sqlite.SQLiteDatabase
import com.alsabex.modules.login.api.model.login.ActionType
import com.alsabex.modules.login.api.model.login.LoginActions
import com.alsabex.selfcare.util.ViewUtils
import handlers.PipelineHandler
import java.util.concurrent.CountDownLatch
import otpinput.OtpListener
import pipeline.RequestChain
import requests.PipelineRequest
import responses.PipelineResult
import taskutil.TaskContinuation
import taskutil.TaskHandle

/**
 * The target's runtime type must match the callback that is called: OtpVerificationFragment for
 * onOtpEntered, PipelineHandler for handle, SQLiteDatabase for produce, CountDownLatch for
 * onTaskComplete; otherwise the cast throws.
 */
class OtpEntryListener(val target: Any) : OtpListener, TaskContinuation, RequestChain.Handler {
    override fun onOtpEntered(s: String?) {
        var entered: String? = s
        val host = this.target as OtpVerificationFragment
        val length = 6
        var shouldRequestLocation = false
        // Only a code of exactly six characters acts; null input or "12345" does nothing.
        if (entered != null && entered.length == length) {
            var metadata: LoginActions.Action.Metadata?
            if (host.loginAction.type == ActionType.REGISTER_OTP) {
                metadata = host.loginAction.metadata
                if (metadata != null) {
                    if (metadata.data != null) {
                        shouldRequestLocation = true
                    }
                }
            }
            // bResend is set in onViewCreated, so entry before then throws.
            val view = host.bResend
            ViewUtils.hideKeyboard(view)
            // The code is submitted before the permission prompt, so submission never waits on it.
            host.viewModel.dispatch(LoginFlowViewModel.Event.OtpSubmitted(entered!!), false)
            if (shouldRequestLocation) {
                host.proceedWithRegistration()
            }
        }
    }

    override fun handle(request: PipelineRequest): PipelineResult {
        return (this.target as PipelineHandler).handle(request)
    }

    override fun produce(): Any? {
        val db = this.target as SQLiteDatabase
        // The transaction is only begun here; ending it is left to the caller.
        db.beginTransaction()
        return null
    }

    override fun onTaskComplete(task: TaskHandle): Any? {
        val counter = this.target as CountDownLatch
        // Each completed task releases one count of the latch.
        counter.countDown()
        return null
    }
}
