package com.alsabex.selfcare.v2.sphere.view.dashboard.transaction

import android.os.Bundle
import app.paging.SphereApi
import com.alsabex.selfcare.v2.sphere.data.TransactionsDataSource
import com.alsabex.selfcare.v2.sphere.service.model.Transaction
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import testsupport.Backend
import testsupport.texts
import testsupport.waitFor
import transactions.CachedSource

/**
 * U27: a card transaction from the server's page shows in its detail screen: merchant, amount and
 * exchange rate. Nothing in the first commit builds the transactions list that opens this screen
 * (no code opens it, TransactionsDataSourceFactory is created nowhere), so the page comes through
 * the app's own paging source and the screen is shown as the list's row would hand it over.
 */
@RunWith(RobolectricTestRunner::class)
class SphereTransactionDetailTest {
    @get:Rule val backend = Backend()

    @Test
    fun aTransactionOfThePageShowsInItsDetail() {
        backend.reply("/sphere/users/user-1/transactions", """{"transactions":[{"id":"tx1","time":"2026-12-01T10:00:00Z","status":"success",
            "type":"debit","ref_no":"R-77","merchant":{"name":"Tokyo Cafe","category":"Food","location":"Tokyo","logo":{"type":"xxhdpi","url":"https://img.test/cafe.png"}},
            "amount":{"card_currency":{"currency":"SGD","data":10},"display_currency":{"currency":"JPY","data":1100}}}]}""")
        val main = backend.startMain()
        val source = TransactionsDataSource(GlobalContext.get().get<SphereApi>(), GlobalContext.get().get())
        val transaction = source.load(CachedSource<Transaction>(source)).blockingFirst().items.first()

        val screen = SphereTransactionDetailFragment().apply { arguments = Bundle().apply { putParcelable("x-transaction", transaction) } }
        main.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commit()
        waitFor { screen.view?.texts()?.contains("Tokyo Cafe") == true }
        assertTrue(screen.requireView().texts().containsAll(listOf("Tokyo Cafe", "R-77", "1 SGD = 110 JPY")))
    }
}
