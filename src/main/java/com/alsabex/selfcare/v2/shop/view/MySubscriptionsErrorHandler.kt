/*
 * Passes a throwable to the view model's postError, then returns Failure so the caller gets a load
 * state instead of an error.
 */
package com.alsabex.selfcare.v2.shop.view

class MySubscriptionsErrorHandler(private val delegate: ManageSubscriptionsViewModel) :
    (Throwable) -> ManageSubscriptionsViewModel.LoadState {

    override fun invoke(e: Throwable): ManageSubscriptionsViewModel.LoadState {
        delegate.postError(e)
        return ManageSubscriptionsViewModel.LoadState.Failure
    }
}
