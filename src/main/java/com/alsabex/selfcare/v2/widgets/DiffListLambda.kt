/*
 * Maps each incoming list to an Observable that applies the list to the adapter on the main
 * thread, then emits it on io. When the adapter already holds items, DiffUtil compares the old and
 * new lists with move detection on the calling thread, and the adapter gets fine-grained change
 * events. When the adapter is empty, the list is set directly and the adapter does a full refresh.
 */
package com.alsabex.selfcare.v2.widgets

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlin.NoWhenBranchMatchedException

internal class DiffListLambda(private val adapter: RxRecyclerAdapter<Any, RecyclerView.ViewHolder>) :
    Function1<Any?, Observable<out Any>> {
    override fun invoke(p1: Any?): Observable<out Any> {
        // This is an unchecked cast, so a value that is not a list throws ClassCastException.
        val newList = p1 as List<Any>

        // No diff is calculated while the adapter is still empty
        val diffResult: DiffUtil.DiffResult? =
            when {

                !adapter.items.isEmpty() ->
                    DiffUtil.calculateDiff(ListDiffCallback(adapter.items, newList), true)

                adapter.items.isEmpty() -> null
                else -> throw NoWhenBranchMatchedException()
            }

        if (diffResult == null) {
            return Observable.just(newList)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(LambdaConsumer(ListSubmitLambda(adapter, newList)))
                .observeOn(Schedulers.io())
        } else {
            return Observable.just(diffResult)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(LambdaConsumerTwo(DiffResultLambda(adapter, diffResult, newList)))
                .observeOn(Schedulers.io())
                .map(LambdaFunction(DiffResultSelector(newList)))
        }
    }
}
