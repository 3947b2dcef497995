/*
 * Feeds each upstream list through DiffListLambda on the io scheduler. concatMap waits for each
 * adapter update to complete before handling the next list, so updates never overlap and apply in
 * emission order.
 */
package com.alsabex.selfcare.v2.widgets

import androidx.recyclerview.widget.RecyclerView

import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.schedulers.Schedulers

class DiffListTransformer(private val adapter: RxRecyclerAdapter<Any, RecyclerView.ViewHolder>) :
    ObservableTransformer<Any, Any> {
    override fun apply(upstream: Observable<Any>): ObservableSource<Any> {
        return upstream
            .toFlowable(BackpressureStrategy.BUFFER)
            .onBackpressureLatest()
            .toObservable()
            .subscribeOn(Schedulers.io())
            .concatMap(DiffListLambda(adapter))
    }
}
