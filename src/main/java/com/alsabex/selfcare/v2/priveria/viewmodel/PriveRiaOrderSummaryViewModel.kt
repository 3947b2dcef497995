/*
 * Requests the content under the key "family-plan-order-summary" from QuiltRepository and posts it
 * as OrderSummaryLoaded when the result is Ok. Through interface delegation, the view model also
 * exposes the repository's members directly.
 */
package com.alsabex.selfcare.v2.priveria.viewmodel

import app.quilt.QuiltRepository
import app.quilt2.SanitizedQuiltResponse
import rxutil.addIfNotNull
import app.viewmodel.BaseActionViewModel

class PriveRiaOrderSummaryViewModel(
    private val repository: QuiltRepository,
) : BaseActionViewModel<PriveRiaOrderSummaryViewModel.OrderSummaryEvent, PriveRiaOrderSummaryViewModel.OrderSummaryState>(),
    QuiltRepository by repository {

    // general events
    sealed class OrderSummaryEvent {
        object OrderStatusRequest : OrderSummaryEvent()
    }

    // general states
    sealed class OrderSummaryState {
        class OrderSummaryLoaded(val quiltResponse: SanitizedQuiltResponse) : OrderSummaryState()
    }

    override fun execute(event: OrderSummaryEvent) {
        val possibleEvents = event

        when (possibleEvents) {
            is OrderSummaryEvent.OrderStatusRequest -> {
                // Results other than QuiltResult.Ok are dropped and errors reach an empty handler,
                // so the screen gets no state in either case.
                disposables.addIfNotNull(
                    repository.fetchQuiltStatus(
                        "family-plan-order-summary",
                        true
                    ).subscribe({

                        (it as? QuiltRepository.QuiltResult.Ok)?.let { ok -> postData(OrderSummaryState.OrderSummaryLoaded(ok.response)) }
                    }, {})
                )
            }
        }
    }

    override fun onCleared() {
        // Both supertypes declare onCleared, so the qualified super runs BaseActionViewModel's
        // version before the repository is cleared.
        super<BaseActionViewModel>.onCleared()
        repository.onCleared()
    }

}
