package com.alsabex.selfcare.v2.shop.view

import app.quilt.QuiltRepository
import ws.o_2

object MySubscriptionsMapper : (QuiltRepository.QuiltResult) -> o_2<ManageSubscriptionsViewModel.LoadState> {
    override fun invoke(result: QuiltRepository.QuiltResult): o_2<ManageSubscriptionsViewModel.LoadState> {
        // An Ok result with no widgets counts as an error, the same as any non-Ok result, so it
        // goes down the error path.
        return when (result) {
            is QuiltRepository.QuiltResult.Ok ->
                if (result.response.widgets.isNotEmpty()) o_2.just(ManageSubscriptionsViewModel.LoadState.Success(result.response)) else o_2.error(
                    Throwable()
                )
            else -> o_2.error(Throwable())
        }
    }
}
