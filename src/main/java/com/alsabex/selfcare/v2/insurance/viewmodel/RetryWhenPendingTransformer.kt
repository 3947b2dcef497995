package com.alsabex.selfcare.v2.insurance.viewmodel

import io.reactivex.ObservableTransformer
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * Resubscribes to the source on error and delivers the results on the main thread.
 */
class RetryWhenPendingTransformer : ObservableTransformer<InsuranceBuyViewModel.Result, InsuranceBuyViewModel.Result> {
    /**
     * A Result.Error arrives as a value, not as onError, so it passes through without a retry.
     * Only a thrown error reaches retryWhen.
     */
    override fun apply(upstream: Observable<InsuranceBuyViewModel.Result>) = upstream.flatMap { result ->
        if(result is InsuranceBuyViewModel.Result.Error) {
            // emit normal failure, no need to retry
            Observable.just(result)
        } else {
            Observable.fromIterable(listOf(result))
        }
    }.retryWhen { errors ->
        errors.switchMap {
            // Resubscribes 2000 ms after each error with no retry count, so a source that keeps
            // failing is retried forever.
            Observable.interval(2000, TimeUnit.MILLISECONDS)
        }
    }.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
}
