/*
 * Turns a Load event into a stream of screen states built from the repository's "order-history"
 * quilt. Loading comes first. Success follows when the result is Ok and holds at least one widget;
 * any other result, or any stream error, is posted as an error and ends in Error. Each state is
 * posted through postData, and the subscription is kept in disposables. The class also delegates
 * QuiltRepository to the held repository and clears that repository after its own cleanup.
 */
package com.alsabex.selfcare.v2.profile.orderhistory

import app.quilt.QuiltRepository
import app.quilt2.SanitizedQuiltResponse
import io.reactivex.Observable
import app.util.AppUtils
import app.viewmodel.BaseActionViewModel

class OrderHistoryViewModel(private val repository: QuiltRepository) : BaseActionViewModel<OrderHistoryViewModel.Event, OrderHistoryViewModel.State>(),
    QuiltRepository by repository {

    override fun execute(event: Event) {
        when (event) {
            is Event.Load -> {
                val orderHistoryStream = repository.fetchQuiltStatus("order-history", true)

                // Emits Loading first, then Success for a non-empty response; anything else becomes an error.
                val feed = orderHistoryStream.flatMap<State> { result ->
                    when (result) {
                        is QuiltRepository.QuiltResult.Ok -> {
                            val response = result.response
                            if (response.widgets.isNotEmpty())Observable.just(State.Success(result.response))
                            else Observable.error(Throwable())
                        }
                        else -> Observable.error(Throwable())
                    }
                }.startWith(State.Loading)

                // onErrorReturn turns both failed and empty loads into a final Error state, so the
                // screen gets a state instead of an unhandled stream error.
                val filteredFeed = feed.onErrorReturn {
                    postError(it)
                    State.Error
                }
                val feedDisposable = filteredFeed.subscribe { state ->
                    postData(state)
                }
                AppUtils.addIfNotNull(disposables, feedDisposable)
            }
        }
    }

    override fun onCleared() {
        super<BaseActionViewModel>.onCleared()
        repository.onCleared()
    }

    sealed class Event {
        object Load : Event()
    }

    sealed class State {
        object Loading : State()
        object Error : State()
        class Success(val response: SanitizedQuiltResponse) : State()
    }
}
