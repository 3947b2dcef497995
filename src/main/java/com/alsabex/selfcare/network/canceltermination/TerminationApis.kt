/*
 * Runs two gateway calls, cancelling a termination and loading a rewards screen, on the IO
 * scheduler and delivers the results on the Android main thread. Each method returns its
 * Disposable so the caller can cancel the request. Results go to a callback, and stream errors are
 * logged and then passed to the error handler. A response code below zero counts as an
 * unsuccessful result, not as a stream error.
 */
package com.alsabex.selfcare.network.canceltermination

import com.alsabex.selfcare.core.repository.GatewayHolder
import com.alsabex.selfcare.util.ObservableUtils
import io.reactivex.disposables.Disposable
import logging.AppLogger
import promotion.Churn
import promotion.RewardsItem
import termination.CancelTerminateRequest
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TerminationApis(private val repository: GatewayHolder) {


    /**
     * The flag is true when response.code is zero or above, and the whole Churn response is passed
     * either way.
     */
    fun cancelTerminate(
        body: CancelTerminateRequest,
        callback: (usecancel: Boolean, result: Churn) -> Unit,
        errorHandler: (Throwable) -> Unit
    ): Disposable =
        repository.api.cancelTermination(body).subscribeOn(
            Schedulers.io()
        ).observeOn(
            AndroidSchedulers.mainThread()
        ).compose(ObservableUtils.singleTransformer())
            .subscribe({ response ->
                if (response.code > -1) {
                    callback.invoke(true, response)
                } else {
                    callback.invoke(false, response)
                }
            }, { er ->
                er.also {
                    AppLogger.tag("Cancelterminate_FAILED").log(it.localizedMessage)
                    errorHandler.invoke(it)
                }
            })

    /**
     * Fetches the screen data; the callback gets at most three rewards that have an id and a title, with the header
     */
    fun fetchScreenData(
        screenId: String,
        callback: (result: Pair<List<RewardsItem>?, String?>) -> Unit,
        errorHandler: (Throwable) -> Unit
    ): Disposable =
        repository.api.getScreenData(
            screenId
        ).subscribeOn(
            Schedulers.io()
        ).observeOn(
            AndroidSchedulers.mainThread()
        ).compose(ObservableUtils.singleTransformer())
            .subscribe({ response ->
                if (response.code > -1) {
                    // If result is null, or rewards is null or empty, no callback runs, so the
                    // caller gets neither data nor an error.
                    response?.result?.let { result ->
                        result.rewards?.takeIf { it.isNotEmpty() }?.let {
                            // Filtering can drop every reward, so the callback may still receive
                            // an empty list.
                            callback.invoke(Pair(result.rewards?.filter { it?.id !== null && it.title !== null }?.toMutableList()?.let {
                                // For example, five valid rewards become the first three, and two
                                // stay as they are.
                                if (it.size > 3) {
                                    it.take(3)
                                } else {
                                    it
                                }
                            }, result.header))
                        }
                    }
                } else {
                    // A negative code yields a pair of nulls rather than an error call.
                    callback.invoke(Pair(null, null))
                }
            }, { er ->
                er.also {
                    AppLogger.tag("fetchScreenData_FAILED:").log(it.localizedMessage)
                    errorHandler.invoke(it)
                }
            })
}
