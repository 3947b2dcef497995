package app.sphere.paging

import com.alsabex.selfcare.v2.sphere.service.model.Card
import session.UserSession
import app.paging.SphereApi
import stub.Repositories.StubRepository

/**
 * Keeps repository and session privately; all behavior comes from StubRepository.
 */
class CardDataFactory(
        private val repository: SphereApi,
        private val session: UserSession
): StubRepository<Card.Builder>()
