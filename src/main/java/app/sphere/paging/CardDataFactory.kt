package app.sphere.paging

import com.alsabex.selfcare.v2.sphere.service.model.Card
import session.UserSession
import app.paging.SphereApi
import transactions.Repository.StubRepository

/**
 * Holds the API and session that the home reads the card's CVV through; all other behavior comes
 * from StubRepository.
 */
class CardDataFactory(
        val sphereApi: SphereApi,
        val userSession: UserSession
): StubRepository<Card>()
