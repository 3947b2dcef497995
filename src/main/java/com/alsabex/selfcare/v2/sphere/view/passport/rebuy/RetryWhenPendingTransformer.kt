/*
 * Polls an order status stream until the order settles. Pending orders error through
 * RetryWhenPendingMapper, and retryWhen resubscribes to the upstream under
 * ObservableUtils.retryPolicy. The work runs on io, and results arrive on the main thread.
 */
package com.alsabex.selfcare.v2.sphere.view.passport.rebuy

import com.alsabex.selfcare.v2.sphere.service.model.SphereOrder
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class RetryWhenPendingTransformer :
    ObservableTransformer<SphereOrder, SphereOrder> {

    override fun apply(upstream: Observable<SphereOrder>): Observable<SphereOrder> {
        return upstream
            .flatMap(RetryWhenPendingMapper)
            .retryWhen(ObservableRetryMapper)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
