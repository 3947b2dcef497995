/*
 * Loads transactions for the session's user and sends cached paging values with the request only
 * when prev, next or limit is cached.
 */
package com.alsabex.selfcare.v2.sphere.data

import com.alsabex.selfcare.v2.sphere.service.model.Transaction
import io.reactivex.Observable
import session.UserSession
import app.paging.SphereApi
import transactions.CachedSource
import transactions.Dataset
import transactions.Repository

class TransactionsDataSource (
  private val sphereService: SphereApi,
  private val userSession: UserSession
) : Repository.StubRepository<Transaction>() {

  override fun load(cachedSource: CachedSource<Transaction>): Observable<Dataset<Transaction>> = run {
    // If any one of the three keys is cached, the whole cache map is passed, including any other
    // entries. If none is cached, an empty map is sent.
    val cache = if (cachedSource.isCached("prev") || cachedSource.isCached("next") || cachedSource.isCached("limit")) {
      cachedSource.cache
    } else {
      emptyMap()
    }
    val userId = userSession.userId
    // The response is returned as the dataset unchanged; map only fixes the stream's element type.
    sphereService.getTransactions(userId,cache).map<Dataset<Transaction>> {
    it}
  }


}
