/*
 * Drives an email verification screen: each public method makes one RxJava call on UserApi and
 * reports the outcome through LiveData that the view observes. saveEmail sends a code for the
 * typed email and stores the server's deviceId in tokenRequest. getOtp looks up the OTP status by
 * that deviceId, and verifyEmail puts the user's code on the same tokenRequest and submits it for
 * the session user. Every call turns loading on when subscribed and off in both callbacks. Every
 * subscription goes into disposables, which onCleared disposes.
 */
package com.alsabex.selfcare.v2.login.emailverif

import android.text.TextWatcher
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.otp.OtpRequest
import rxutil.addIfNotNull
import com.alsabex.modules.login.api.model.login.AuthMode
import com.alsabex.modules.login.api.model.login.RequestType
import com.alsabex.modules.login.api.model.login.Token
import com.alsabex.modules.login.api.service.UserApi
import com.alsabex.selfcare.util.EmailTextWatcher
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.android.schedulers.AndroidSchedulers
import session.Credentials2
import session.UserSession

class EmailVerificationViewModel(
        private val authApi: UserApi,
        private val userSession: UserSession,
        private val deviceInfo: Credentials2
) : ViewModel() {

        /**
         * Holds every subscription made below so that onCleared can stop pending calls from
         * writing into LiveData.
         */
        val disposables = CompositeDisposable()
        /**
         * Set by the text watcher from init and forced to false while saveEmail is in flight.
         */
        val buttonEnabled = MutableLiveData<Boolean>(true)
        val resendEnabled = MutableLiveData<Boolean>(true)
        val emailInput = MutableLiveData<String>("")
        /**
         * Holds the single watcher built in init, for the view to attach to its email field.
         */
        val emailTextWatcher = MutableLiveData<TextWatcher>();
        val loading = MutableLiveData<Boolean>(false)
        /**
         * Shared mutable request: saveEmail overwrites its deviceId, verifyEmail sets its otp, and
         * getOtp reads its deviceId, so results depend on call order.
         */
        private val tokenRequest = Token.TokenRequest(deviceInfo.getRefreshToken())
        /**
         * Starts with no value and is only set from subscribe callbacks, which run on the main
         * thread.
         */
        val state = MutableLiveData<EmailVerificationState>()


        sealed class EmailVerificationState {
                object Idle : EmailVerificationState()
                class OtpSent(val otp: String) : EmailVerificationState()
                object Verified : EmailVerificationState()
                class Error(val error: Throwable) : EmailVerificationState()
        }

        init {
                // The watcher's flag is copied straight into buttonEnabled, so the submit button
                // tracks the validity of the input.
                emailTextWatcher.value = EmailTextWatcher { enabled ->
                        buttonEnabled.value = enabled
                }
        }

        fun getOtp() {
                // If the response map lacks "otp_code", the map step substitutes "OTP not found!",
                // so the view still receives OtpSent.
                disposables.addIfNotNull(authApi.getOtpStatus(tokenRequest.deviceId)
                        .map { it["otp_code"] ?: "OTP not found!" }
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe {
                                // doOnSubscribe runs on the thread that subscribes, not through
                                // observeOn, so loading is set right away.
                                loading.value = true
                        }
                        .subscribe({
                                loading.value = false
                                state.value = EmailVerificationState.OtpSent(it)
                        }, {
                                loading.value = false
                                // A failure is reported as OtpSent with a fixed text rather than
                                // as Error.
                                state.value = EmailVerificationState.OtpSent("try again")
                        }))
        }

        fun saveEmail() {
                // Both buttons stay disabled until one of the callbacks below re-enables them,
                // which blocks duplicate sends.
                buttonEnabled.value = false
                resendEnabled.value = false

                // The !! throws if emailInput has been set to null.
                val request = OtpRequest(deviceId = deviceInfo.getRefreshToken(), email = emailInput.value!!,
                        authMode = AuthMode.ENHANCED_EMAIL_OTP, requestType = RequestType.VERIFY_EMAIL_OTP)
                disposables.addIfNotNull(authApi.sendOtp("auth", request)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe {
                                loading.value = true
                        }
                        .subscribe({
                                loading.value = false
                                // The server's deviceId replaces the shared one, so later getOtp
                                // and verifyEmail calls use it.
                                tokenRequest.deviceId = it.deviceId
                                state.value = EmailVerificationState.Verified
                                buttonEnabled.value = true
                                resendEnabled.value = true
                        }, {
                                loading.value = false
                                buttonEnabled.value = true
                                resendEnabled.value = true
                                state.value = EmailVerificationState.Error(it)
                        }))
        }

        fun verifyEmail(otpCode: String) {
                // The code is stored on the shared request before sending, so it travels with
                // whatever deviceId the last saveEmail stored.
                tokenRequest.otp = otpCode
                disposables.addIfNotNull(authApi.verifyEmail(userSession.userId, tokenRequest)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe {
                                loading.value = true
                        }
                        .subscribe({
                                loading.value = false
                                state.value = EmailVerificationState.Idle
                        }, {
                                loading.value = false
                                state.value = EmailVerificationState.Error(it)
                        }))
        }

        override fun onCleared() {
                // After dispose, the container rejects new subscriptions, so no call made later
                // can deliver results.
                disposables.dispose()
        }

}
