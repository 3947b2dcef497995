/*
 * Turns an Activate action into a card activation call for the session's user, then maps each
 * returned card into an Activated action in the same stream.
 */
package com.alsabex.selfcare.v2.sphere.data

import com.alsabex.selfcare.v2.sphere.service.model.Card
import io.reactivex.Observable
import session.UserSession
import app.paging.SphereApi

class ActivatePhysicalCardDataSource (
  private val sphereService: SphereApi,
  private val userSession: UserSession
) : android.support.v4.media.c_2(0) {

  sealed class Action2 {
    data class Activate(val activation: Card.ActivationRequest) : Action2()
    data class Activated(val card: Card) : Action2()
  }

  fun save(action: Action2.Activate): Observable<Action2> = run {
    val userId = userSession.userId
    sphereService.activateCard(userId,action.activation).map{
      // The cast widens the element type, so map yields the Observable<Action2> that save
      // declares.
      Action2.Activated(it) as ActivatePhysicalCardDataSource.Action2
    }
  }

}
