/*
 * Loads the home payload for the session's user and returns its inner dashboard. Before returning
 * it, the payload's account status, product id, products and metadata are copied onto the
 * dashboard and the load time is stamped.
 */
package com.alsabex.selfcare.v2.sphere.data

import com.alsabex.selfcare.v2.sphere.service.model.Dashboard
import io.reactivex.Observable
import java.time.ZonedDateTime
import session.UserSession
import app.paging.SphereApi
import transactions.Repository

class DashboardDataSource(
  private val sphereService: SphereApi,
  private val userSession: UserSession
) : Repository.StubRepository<Dashboard>() {

  fun first(): Observable<Dashboard> {
    val userId = userSession.userId
    return sphereService.getHome(userId).map {
    // data must be non-null; otherwise the map throws and the stream errors. The timestamp is
    // taken when the response arrives, not when the request is sent.
    it.data!!.updatedAt = ZonedDateTime.now()
    it.data!!.accountStatus = it.accountStatus
    it.data!!.productId = it.productId
    it.data!!.products = it.products
    it.data!!.metadata = it.metadata
    it.data!!}
  }
}
