/*
 * Reports the final order by first clearing the stored order token. It then posts
 * OrderResult(true) for SUCCESS and OrderResult(false) for any other status.
 */
package com.alsabex.selfcare.v2.sphere.view.passport.rebuy

import com.alsabex.selfcare.v2.sphere.service.model.SphereOrder
import logging.AppLogger

class CheckoutSuccessHandler(private val model: SpherePassportRebuyViewModel) :
    Function1<SphereOrder, Unit> {

    override fun invoke(order: SphereOrder) {

        model.orderStore.token = ""
        if (order.status == SphereOrder.Status.SUCCESS) {
            model.setData(SpherePassportRebuyViewModel.ViewState.OrderResult(true))
        } else {
            // Any status other than SUCCESS, FAILED included, logs the message "Order Failed" and
            // posts a failed result.
            Throwable("Order Failed").apply {
                model.orderStore.token = ""
                AppLogger.log(message)
                model.setData(SpherePassportRebuyViewModel.ViewState.OrderResult(false))
            }
        }
    }
}
