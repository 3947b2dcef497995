// Stand-in for Play services' reCAPTCHA client (play-services-recaptcha), which no registry here
// serves. The bot check is a Google service and is not rebuilt: with no reCAPTCHA service on this
// machine, every call fails with the status the client gives when the feature is off (36004), so the
// app's bridge gets no handle and hands its callers a null token.
package com.google.android.gms.recaptcha

import android.app.Activity
import android.os.Bundle
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object Recaptcha {
    @JvmStatic
    fun getClient(activity: Activity): RecaptchaClient = RecaptchaClient()
}

class RecaptchaClient internal constructor() {
    fun init(siteKey: String): Task<RecaptchaHandle> = unavailable()
    fun execute(handle: RecaptchaHandle, action: RecaptchaAction): Task<RecaptchaResultData> = unavailable()
    fun close(handle: RecaptchaHandle): Task<Boolean> = unavailable()

    private fun <T> unavailable(): Task<T> = Tasks.forException(ApiException(Status(FEATURE_OFF)))

    private companion object {
        const val FEATURE_OFF = 36004
    }
}

class RecaptchaHandle(val siteKey: String)

class RecaptchaActionType(val name: String)

class RecaptchaAction(val type: RecaptchaActionType, val customAction: String, val additionalArgs: Bundle, val verificationHistoryToken: String)

class RecaptchaResultData(val tokenResult: String)
