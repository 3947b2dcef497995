package com.alsabex.selfcare.util

import com.alsabex.selfcare.v2.sphere.view.base.exception.RetryException
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.schedulers.Schedulers
import logging.AppLogger
import java.util.concurrent.TimeUnit

/**
 * Runs the app's API calls: work on the io scheduler, results on the main thread, failed calls
 * retried the given number of times (never an HTTP 403); and the polling of pending statuses.
 */
object ObservableUtils {

    /** How often, and how many seconds apart, a pending status is asked for again. */
    private const val PENDING_RETRIES = 10
    private const val PENDING_RETRY_SECONDS = 3L

    @JvmStatic
    fun <T : Any> singleTransformer(): SingleTransformer<T, T> =
        SingleTransformer { it.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()) }

    @JvmStatic @JvmOverloads
    fun <T : Any> subscribe(source: Single<T>, onSuccess: (T) -> Unit, onError: (Throwable) -> Unit = { AppLogger.logError(it) }, retries: Long = 0L): ConsumerSingleObserver<T> =
        source.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .compose(SingleNoRetryTransformer(retries))
            .subscribeWith(ConsumerSingleObserver(Consumer(onSuccess), Consumer(onError)))

    @JvmStatic
    fun <T : Any> subscribeWithRetry(source: Single<T>, onSuccess: (T) -> Unit, onError: (Throwable) -> Unit, retries: Long): Disposable =
        subscribe(source, onSuccess, onError, retries)

    @JvmStatic
    fun <T : Any> subscribeWithRetry(source: Observable<T>, onSuccess: (T) -> Unit, onError: (Throwable) -> Unit, retries: Long): Disposable =
        source.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .compose(NoRetry403Transformer(retries))
            .subscribe(Consumer(onSuccess), Consumer(onError))

    /**
     * The retryWhen handler for polling: each RetryException is retried after a pause, up to
     * PENDING_RETRIES times; any other error, or one retry too many, ends the stream with it.
     */
    @JvmStatic
    fun retryStrategy(errors: Observable<Throwable>): Observable<*> =
        errors.zipWith(Observable.range(1, PENDING_RETRIES + 1)) { error, attempt -> error to attempt }
            .flatMap { (error, attempt) ->
                if (error is RetryException && attempt <= PENDING_RETRIES) Observable.timer(PENDING_RETRY_SECONDS, TimeUnit.SECONDS)
                else Observable.error<Long>(error)
            }

    @JvmStatic fun retryIfPending(errors: Observable<Throwable>) = retryStrategy(errors)
    @JvmStatic fun retryPolicy(errors: Observable<Throwable>) = retryStrategy(errors)

    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun toRetrySignals(errors: Observable<*>) = retryStrategy(errors as Observable<Throwable>)
}
