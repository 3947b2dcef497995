/*
 * Sets up threading for a Completable: the work subscribes on the io scheduler and results arrive
 * on the Android main thread. CompletableNoRetryTransformer is then applied with delayMillis.
 */
package com.alsabex.selfcare.util

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.CompletableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class DelayTransformer(private val delayMillis: Long) : CompletableTransformer {
    override fun apply(it: Completable): CompletableSource {
        return it.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(CompletableNoRetryTransformer(delayMillis))
    }
}
