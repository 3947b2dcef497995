/*
 * Places an order. A Place action without an order id creates a new order, and one with an id
 * updates that order. Either way, the confirmation comes back as a Placed action.
 */
package com.alsabex.selfcare.v2.sphere.data

import com.alsabex.selfcare.util.IoMainObservableTransformer
import com.alsabex.selfcare.v2.sphere.service.model.SphereOrder
import io.reactivex.Observable
import app.paging.SphereApi
import app.sphere.SphereOrderConfirmation

class SphereOrderDataSource(
  private val sphereService: SphereApi
) : android.support.v4.media.c_2() {

  sealed class Action2 {
    data class Place(val orderId: String?, val order: SphereOrder?) : Action2()
    data class Placed(val response: SphereOrderConfirmation) : Action2()
  }

  fun save(action: Action2.Place): Observable<Action2> = run {
    // order must be non-null in both branches; a null order throws before any request is sent.
    val request = if (action.orderId == null) {
      sphereService.createOrder(action.order!!)
    } else {
      sphereService.updateOrder(action.orderId, action.order!!)
    }
    // The transformer is applied to whichever request was chosen, and each confirmation is then
    // wrapped and cast to Action2.
    request.compose(IoMainObservableTransformer(0L)).map {
      Action2.Placed(it) as SphereOrderDataSource.Action2
    }
  }

}
