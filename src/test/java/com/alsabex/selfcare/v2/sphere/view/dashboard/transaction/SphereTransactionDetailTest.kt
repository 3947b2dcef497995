/*
 * Checks the transaction list on the travel card's home and its detail screen. With one debit
 * transaction served, the list must show its merchant, and tapping the first row must open the
 * detail fragment with the merchant, the reference and the exchange rate.
 */
package com.alsabex.selfcare.v2.sphere.view.dashboard.transaction

import androidx.recyclerview.widget.RecyclerView
import com.kddi.kdla.jp.R
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.Backend
import testsupport.open
import testsupport.texts
import testsupport.waitFor

/**
 * The travel card's home lists the server's transactions; a tapped one shows its detail:
 * merchant, reference and exchange rate.
 */
@RunWith(RobolectricTestRunner::class)
class SphereTransactionDetailTest {
    @get:Rule val backend = Backend()

    @Test
    fun theHomeListsTransactionsAndATappedOneShowsItsDetail() {
        backend.reply("/sphere/users/user-1/home", """{"account_status":"fulfillment_completed","data":{"title":"My travel card",
            "enabled":true,"sphere_enabled":true,"balance":{"currency":"USD","data":125.5},"cards":[{"id":"c1","type":"virtual","status":"active"}]}}""")
        // The card amount of 10 SGD against the display amount of 1100 JPY gives the rate asserted
        // below: 1100 / 10 = 110, shown as 1 SGD = 110 JPY. Both paging cursors are null, so there
        // is no next page to serve.
        backend.reply("/sphere/users/user-1/transactions", """{"transactions":[{"id":"tx1","time":"2026-12-01T10:00:00Z","status":"success",
            "type":"debit","ref_no":"R-77","merchant":{"name":"Tokyo Cafe","category":"Food","location":"Tokyo","logo":{"type":"xxhdpi","url":"https://img.test/cafe.png"}},
            "amount":{"card_currency":{"currency":"SGD","data":10},"display_currency":{"currency":"JPY","data":1100}}}],
            "metadata":{"paging":{"prev":null,"next":null}}}""")
        val main = backend.startMain()
        main.open("selfcare://sphere")
        val list = { main.findViewById<RecyclerView>(R.id.transactions_list) }
        waitFor { list()?.texts()?.contains("Tokyo Cafe") == true }
        // Row 0 is the only transaction; its view holder exists once the list has laid it out,
        // which the wait above ensures by seeing its text.
        list().findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        val detail = { main.supportFragmentManager.findFragmentByTag("SphereTransactionDetailFragment")?.view }
        waitFor { detail()?.texts()?.contains("R-77") == true }
        assertTrue(detail()!!.texts().containsAll(listOf("Tokyo Cafe", "R-77", "1 SGD = 110 JPY")))
    }
}
