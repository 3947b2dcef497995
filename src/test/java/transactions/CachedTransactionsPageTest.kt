package transactions

import app.paging.SphereApi
import com.alsabex.selfcare.v2.sphere.data.TransactionsDataSource
import com.alsabex.selfcare.v2.sphere.service.model.Transaction
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import testsupport.Backend

/**
 * A transactions page is asked for with the cursor and size that its cached source holds, and
 * a source that holds none of them asks with neither, from the app's own API and session, as the
 * paging source calls it (the wallet's list, SphereTransactionsNextPageTest, runs the same source).
 */
@RunWith(RobolectricTestRunner::class)
class CachedTransactionsPageTest {
    @get:Rule
    val backend = Backend()

    @Test
    fun theCachedCursorAndSizeGoWithThePageRequest() {
        backend.reply("/sphere/users/user-1/transactions", """{"transactions": []}""")
        backend.signIn(backend.startApp())
        val source = TransactionsDataSource(GlobalContext.get().get<SphereApi>(), GlobalContext.get().get())

        source.load(CachedSource<Transaction>(source).apply { cache["other"] = "x" }).blockingFirst()
        source.load(CachedSource<Transaction>(source).apply { cache["next"] = "c2"; cache["limit"] = "10" }).blockingFirst()
        assertEquals(listOf("/sphere/users/user-1/transactions", "/sphere/users/user-1/transactions?next=c2&limit=10"), backend.sent.map { it.path })
    }
}
