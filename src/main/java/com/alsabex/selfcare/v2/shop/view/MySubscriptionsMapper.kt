/*
 * Turns a repository result into a single load state stream. An Ok result with widgets emits
 * Success, and an Ok result with no widgets or any other result emits an error with a bare
 * Throwable.
 */
package com.alsabex.selfcare.v2.shop.view

import app.quilt.QuiltRepository
import io.reactivex.Observable

object MySubscriptionsMapper : (QuiltRepository.QuiltResult) -> Observable<ManageSubscriptionsViewModel.LoadState> {
    override fun invoke(result: QuiltRepository.QuiltResult): Observable<ManageSubscriptionsViewModel.LoadState> {
        return when (result) {
            is QuiltRepository.QuiltResult.Ok ->
                if (result.response.widgets.isNotEmpty()) Observable.just(ManageSubscriptionsViewModel.LoadState.Success(result.response)) else Observable.error(
                    Throwable()
                )
            else -> Observable.error(Throwable())
        }
    }
}
