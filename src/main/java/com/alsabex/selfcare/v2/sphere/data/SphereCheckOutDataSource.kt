/*
 * Sends a CheckOut action's items to the checkout API, passes the call through
 * IoMainObservableTransformer, and wraps each response in a CheckedOut action.
 */
package com.alsabex.selfcare.v2.sphere.data

import com.alsabex.selfcare.util.IoMainObservableTransformer
import io.reactivex.Observable
import app.paging.SphereApi
import app.sphere.SphereCheckOut
import app.sphere.SphereCheckOutRequest

class SphereCheckOutDataSource(
  private val sphereService: SphereApi
) : android.support.v4.media.c_2(0) {

  sealed class Action2 {
    data class CheckOut(val items: List<SphereCheckOutRequest>) : Action2()
    /**
     * The response is a plain constructor parameter rather than a property, so it cannot be read
     * back from the action.
     */
    class CheckedOut(response: SphereCheckOut) : Action2()
  }

  fun save(action: Action2.CheckOut): Observable<Action2> = run {
    sphereService.checkout(action.items).compose(IoMainObservableTransformer(0L)).map {
      Action2.CheckedOut(it) as SphereCheckOutDataSource.Action2
    }
  }

}
