/*
 * Hands each load state unchanged to the view model's postData.
 */
package com.alsabex.selfcare.v2.shop.view

class MySubscriptionsStateHandler(private val delegate: ManageSubscriptionsViewModel) :
    (ManageSubscriptionsViewModel.LoadState) -> Unit {
    override fun invoke(loadState: ManageSubscriptionsViewModel.LoadState) {
        delegate.postData(loadState)
    }
}
