/*
 * Wraps a QuiltRepository as an action view model, forwarding every repository call to the wrapped
 * instance. A Refresh event fetches the "my-subscriptions" quilt status and turns it into a stream
 * of load states. The stream starts with Loading, then emits Success for an Ok result and Failure
 * for Maintenance or any error, and emits nothing for other results. The subscription lives in the
 * view model's disposables, and clearing the view model also clears the wrapped repository.
 */
package com.alsabex.selfcare.v2.shop.view

import rxutil.addIfNotNull
import io.reactivex.Observable
import app.quilt.QuiltRepository
import app.quilt2.SanitizedQuiltResponse
import app.viewmodel.BaseActionViewModel

open class ShopApiDelegate(private val delegate: QuiltRepository) :
    QuiltRepository by delegate, BaseActionViewModel<Any?, Any?>() {

    sealed class ViewEvent {
        object Refresh : ViewEvent()
    }

    sealed class LoadState {
        object Loading : LoadState()
        object Failure : LoadState()
        class Success(val response: SanitizedQuiltResponse) : LoadState()
    }

    override fun execute(action: Any?) {
        when (action) {
            is ViewEvent.Refresh -> {
                disposables.addIfNotNull(
                    delegate.fetchQuiltStatus("my-subscriptions", true)
                        .flatMap { quiltResult ->
                            when (quiltResult) {
                                is QuiltRepository.QuiltResult.Ok -> Observable.just(LoadState.Success(quiltResult.response) as LoadState)
                                is QuiltRepository.QuiltResult.Maintenance -> Observable.just(LoadState.Failure as LoadState)
                                else -> Observable.empty()
                            }
                        }
                        .startWith(LoadState.Loading)
                        .onErrorReturn { LoadState.Failure }
                        .subscribe { state ->
                            when (state) {
                                is LoadState.Success -> {

                                }
                                is LoadState.Loading -> {

                                }
                                is LoadState.Failure -> {

                                }
                            }
                        }
                )
            }
        }
    }

    override fun onCleared() {
        // The explicit qualifier selects BaseActionViewModel's onCleared, because the class also
        // gets an onCleared through QuiltRepository delegation.
        super<BaseActionViewModel>.onCleared()
        delegate.onCleared()
    }
}
