/*
 * For kind 0, treats payload as a LoginFlowViewModel and wraps its device details in an
 * Observable; any other kind returns null.
 */
package com.alsabex.selfcare.v2.login

import com.alsabex.modules.login.api.model.common.DeviceMeta
import java.util.concurrent.Callable
import io.reactivex.Observable

// Runs one of several small background jobs, selected by kind.
class LoginBackgroundTask(val kind: Int, val payload: Any) : Callable<Any?> {
    override fun call(): Any? {
        return when (kind) {
            0 -> {
                // If kind is 0 and payload is not a LoginFlowViewModel, this cast throws
                // ClassCastException.
                val viewModel = payload as LoginFlowViewModel
                val token = viewModel.deviceInfo
                val deviceName = token.deviceName
                val deviceId = token.getRefreshToken()
                // Observable.just emits this one DeviceMeta to each subscriber and then completes.
                Observable.just(DeviceMeta(deviceId = deviceId, deviceName = deviceName))
            }
            else -> null
        }
    }
}
