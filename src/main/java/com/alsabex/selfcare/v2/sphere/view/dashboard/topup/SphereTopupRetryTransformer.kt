/*
 * Wraps a top-up stream: each item is flat-mapped through a RetryMapper bound to the view model,
 * and errors pass through RetryErrorHandler via retryWhen. Work subscribes on the IO scheduler,
 * and results arrive on the main thread.
 */
package com.alsabex.selfcare.v2.sphere.view.dashboard.topup

import com.alsabex.quilt.repo.FunctionAdapter
import com.alsabex.selfcare.core.repository.ResultMapper
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SphereTopupRetryTransformer(
    private val vm: SphereTopupViewModel
) : ObservableTransformer<Any, Any> {
    override fun apply(upstream: Observable<Any>): Observable<Any> {
        return upstream.flatMap(FunctionAdapter(4, RetryMapper(vm)))
            .retryWhen(ResultMapper(8, RetryErrorHandler))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
