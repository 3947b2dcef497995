/*
 * Sends a Lock2 action's card id and reason as a card status update for the session's user, then
 * wraps each returned card in a Locked action.
 */
package com.alsabex.selfcare.v2.sphere.data

import com.alsabex.selfcare.v2.sphere.service.model.Card
import io.reactivex.Observable
import session.UserSession
import app.paging.SphereApi

class CardLockDataSource (
  private val sphereService: SphereApi,
  private val userSession: UserSession
) : android.support.v4.media.c_2(0) {

  sealed class Action2 {
    data class Lock2(val card: Card,val reason : String?) : Action2()
    data class Locked(val card: Card) : Action2()
  }

  fun save(action: Action2.Lock2): Observable<Action2> = run {
    val userId = userSession.userId
    // The reason is declared nullable but asserted non-null here, so a Lock2 with no reason throws
    // before any request is made.
    sphereService.setCardStatus(userId,action.card.id,action.reason!!).map{
      Action2.Locked(it) as CardLockDataSource.Action2
    }
  }

}
