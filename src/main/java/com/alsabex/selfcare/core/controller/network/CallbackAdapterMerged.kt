// The roles the shrinker merged into CallbackAdapter from Play services' task and location
// internals (failure listener, task continuation, predicate). Left out of the build (README); the
// quilt screen's fragment-result and the location failure roles stay in CallbackAdapter.kt.
package com.alsabex.selfcare.core.controller.network

import android.app.Activity
import android.content.IntentSender
import android.os.Bundle
import androidx.fragment.app.i0_2
import com.alsabex.selfcare.v2.quiltV2.view.BaseQuiltFragment
import com.google.android.gms.common.api.ResolvableApiException
import common.Logger2
import logging.AppLogger
import tasks.LocationRequestResult
import tasks.PendingTask
import tasks.TaskContinuation
import tasks.TaskFailureListener

/**
 * One adapter serves several callback interfaces. Each method casts receiver to a different type,
 * so only the method matching the receiver may be called, or a ClassCastException follows.
 */
class CallbackAdapter(val receiver: Any) : TaskFailureListener, Logger2, i0_2, TaskContinuation {
    override fun onComplete(task: PendingTask<Boolean?>): Any? {
        val result = receiver as LocationRequestResult
        if (task.isSuccessful()) {
            result.setResult(task.getResult())
        } else {
            // If the task failed with no exception, the result is left unset.
            val exeception = task.getException()
            exeception?.let { result.setException(it) }
        }
        return null
    }

    override fun test(location: Any?): Boolean {
        val locationCallback = receiver as (Any?) -> Boolean
        return locationCallback(location)
    }


}
