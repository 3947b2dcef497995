/*
 * Keeps one reCAPTCHA handle for an activity. Creating the bridge registers it as a lifecycle
 * observer. ON_CREATE asks for a handle with the site key, and ON_DESTROY or an explicit close
 * releases that handle and unregisters the observer. recaptchaHandle and the closed flag are
 * shared by the async callbacks: every success callback checks closed first, so results that
 * arrive late are dropped or released. Every failure goes through logApiException.
 */
package com.alsabex.recaptcha

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import captcha.RecaptchaClient
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.recaptcha.RecaptchaAction
import com.google.android.gms.recaptcha.RecaptchaActionType
import com.google.android.gms.recaptcha.RecaptchaHandle
import com.google.android.gms.recaptcha.RecaptchaResultData
import java.io.Closeable
import logging.AppLogger
import tasks.TaskExecutors

/**
 * ReCaptcha client tied to the owner's lifecycle. It makes sure recaptcha is closed once the owner is destroyed.
 * Close the bridge when it is not needed anymore.
 */
class RecaptchaBridgeImpl(private val owner: AppCompatActivity, private val siteKey: String) : Closeable,
    LifecycleObserver {

    /**
     * Stays null until init succeeds. close does not clear it, which is why getLoginToken also
     * checks closed.
     */
    var recaptchaHandle: RecaptchaHandle? = null
    /**
     * Once set it is never reset, so a closed bridge cannot be reused.
     */
    var closed: Boolean = false
        private set

    init {
        AppLogger.tag(TAG).info("init with siteKey = $siteKey")
        owner.lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        RecaptchaClient.getClient(owner)
            .init(siteKey)
            .addOnSuccessListener(TaskExecutors.MAIN_THREAD) { result ->
                val handle = result as RecaptchaHandle
                // If close ran while init was still pending, the new handle is released at once
                // instead of being stored.
                if (!closed) {
                    AppLogger.tag(TAG).info("Got recaptcha handle")
                    recaptchaHandle = handle
                } else {
                    RecaptchaClient.getClient(owner).close(handle)
                        .addOnFailureListener(RecaptchaBridgeCallback(this))
                }
            }
            .addOnFailureListener(RecaptchaBridgeCallback(this))
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        close()
    }

    override fun close() {
        // Set before anything is released so that pending init and execute callbacks see the
        // bridge as closed.
        closed = true
        recaptchaHandle?.also { recaptchaHandle ->
            RecaptchaClient.getClient(owner).close(recaptchaHandle)
                .addOnSuccessListener(TaskExecutors.MAIN_THREAD) {
                    AppLogger.tag(TAG).info("Recaptcha closed")
                }
                .addOnFailureListener(RecaptchaBridgeCallback(this))
        }
        // A null handle here means init had not succeeded yet. If it succeeds later, the closed
        // branch in onCreate releases that handle.
        if (recaptchaHandle == null) {
            AppLogger.tag(TAG).warn("force closed!")
        }
        // After an explicit close this stops ON_DESTROY from calling close a second time.
        owner.lifecycle.removeObserver(this)
    }

    fun getLoginToken(token: (String?) -> Unit) {
        // With no handle yet, or after close, the callback gets null right away instead of waiting
        // for a task.
        if (recaptchaHandle == null || closed) {
            token(null)
            return
        }
        RecaptchaClient.getClient(owner)
            .execute(recaptchaHandle!!, RecaptchaAction(RecaptchaActionType("LOGIN"), "", Bundle(), ""))
            .addOnSuccessListener(TaskExecutors.MAIN_THREAD) { result ->
                val data = result as RecaptchaResultData
                // After close, a successful result is dropped and token is not called. On failure,
                // MixedTaskCallback logs the error and passes null unless the bridge is closed.
                if (!closed) {
                    token(data.tokenResult)
                }
            }
            .addOnFailureListener(MixedTaskCallback(this, token))
    }

    companion object {
        private val TAG = RecaptchaBridgeImpl::class.java.simpleName

        /**
         * Logs known reCAPTCHA status codes; other API status codes are not logged.
         */
        @JvmStatic
        fun logApiException(e: Exception) {
            // An ApiException whose code is not listed below logs nothing. Any other exception is
            // logged together with its stack trace.
            if (e is ApiException) {
                when (e.statusCode) {
                    36004 -> AppLogger.tag(TAG).error("reCAPTCHA feature is disabled")
                    36005 -> AppLogger
                        .tag(TAG)
                        .error("An internal error occurred during two factor authentication calls")
                    36006 -> AppLogger
                        .tag(TAG)
                        .error("The challenge account request token has expired")
                    36007 -> AppLogger
                        .tag(TAG)
                        .error("The challenge account request token is invalid")
                    36008 -> AppLogger.tag(TAG).error("The verification PIN has invalid format")
                    36009 -> AppLogger
                        .tag(TAG)
                        .error(
                            "The verification PIN does not match the PIN sent to the challenged account",
                        )
                    36010 -> AppLogger
                        .tag(TAG)
                        .error("All allowed verification attempts are exhausted")
                    36014 -> AppLogger.tag(TAG).error("The operation was aborted")
                }
            } else {
                AppLogger.tag(TAG).error(e, "Unknown exception encountered")
            }
        }
    }
}
