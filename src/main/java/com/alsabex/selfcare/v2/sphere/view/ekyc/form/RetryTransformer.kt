package com.alsabex.selfcare.v2.sphere.view.ekyc.form

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.alsabex.selfcare.v2.sphere.service.model.SphereOrder
import com.alsabex.selfcare.v2.sphere.view.passport.rebuy.ObservableRetryMapper

/**
 * Each order goes through OrderRetryMapper, failures resubscribe as ObservableRetryMapper decides, work runs on io
 * and results arrive on main.
 */
class RetryTransformer : ObservableTransformer<SphereOrder, SphereOrder> {
    override fun apply(upstream: Observable<SphereOrder>): ObservableSource<SphereOrder> {
        return upstream.flatMap(OrderRetryMapper)
            .retryWhen(ObservableRetryMapper)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
