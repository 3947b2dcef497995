/*
 * Loads two content blocks from QuiltRepository. ViewSummary fetches "family-plan-summary", and
 * ViewDetails posts a request for "family-plan-details" that carries the child's number under
 * "child-sin". Only QuiltResult.Ok replies become states, SummaryLoaded or DetailsLoaded, while
 * other results and errors reach empty handlers and post nothing. The view model exposes the
 * repository through interface delegation and clears it in onCleared.
 */
package com.alsabex.selfcare.v2.priveria.viewmodel

import app.quilt.QuiltRepository
import app.quilt2.SanitizedQuiltResponse
import rxutil.addIfNotNull
import app.viewmodel.BaseActionViewModel

class PriveRiaViewModel(
    private val repository: QuiltRepository,
) : BaseActionViewModel<PriveRiaViewModel.PriveRiaEvent, PriveRiaViewModel.PriveRiaState>(),
    QuiltRepository by repository {

    sealed class PriveRiaEvent {
        object ViewSummary : PriveRiaEvent()
        /**
         * childSin is typed as nullable but must be set, because the !! in execute throws a
         * NullPointerException before any request is made.
         */
        class ViewDetails(val childSin: String?) : PriveRiaEvent()
    }

    sealed class PriveRiaState {
        class SummaryLoaded(val quiltResponse: SanitizedQuiltResponse) : PriveRiaState()
        class DetailsLoaded(val quiltResponse: SanitizedQuiltResponse) : PriveRiaState()
    }

    override fun execute(event: PriveRiaEvent) {
        val possibleEvents = event

        when (possibleEvents) {
            is PriveRiaEvent.ViewSummary -> {
                disposables.addIfNotNull(
                    repository.fetchQuiltStatus(
                        "family-plan-summary",
                        true
                    ).subscribe(
                        {
                            (it as? QuiltRepository.QuiltResult.Ok)?.let { ok -> postData(PriveRiaState.SummaryLoaded(ok.response)) }
                        }, {})
                )
            }
            is PriveRiaEvent.ViewDetails -> {
                disposables.addIfNotNull(
                    repository.postQuiltRequest(
                        "family-plan-details",
                        mapOf(Pair("child-sin", possibleEvents.childSin!!)),
                        true
                    ).subscribe(
                        {
                            (it as? QuiltRepository.QuiltResult.Ok)?.let { ok -> postData(PriveRiaState.DetailsLoaded(ok.response)) }
                        }, {})
                )
            }
        }
    }

    override fun onCleared() {
        // The base class is cleared first, and then the repository.
        super.onCleared()
        repository.onCleared()
    }

}
