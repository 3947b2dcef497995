/*
 * Keeps the Sphere API and session privately and declares nothing itself; its behaviour is
 * inherited from StubRepository over CountriesResponse.
 */
package app.sphere.paging

import session.UserSession
import app.paging.SphereApi
import app.sphere.CountriesResponse
import transactions.Repository.StubRepository

class SecondaryDataFactory(
        private val repository: SphereApi,
        private val session: UserSession
): StubRepository<CountriesResponse>()
