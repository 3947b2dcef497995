/*
 * Tests VouchersViewModel with a real VouchersRepository over FenteMexApi, which MockBackend
 * builds against its own server. The first test queues a list with one full item and one item
 * holding only an id. After the main looper runs, it compares the mapped items and the loading and
 * empty visibilities. The second test queues failing replies and expects exactly one error pair on
 * listErrorSubject.
 */
package com.alsabex.selfcare.v2.vouchers

import android.os.Looper
import android.view.View
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import app.voucher.model.VoucherListItemDto
import com.alsabex.selfcare.v2.vouchers.model.network.VouchersRepository
import com.alsabex.selfcare.v2.vouchers.viewmodel.VouchersViewModel
import fentemex.FenteMexApi
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.junit.Rule
import testsupport.MockBackend

/** The vouchers list and its failures, through FenteMexApi against a server the test runs. */
@RunWith(RobolectricTestRunner::class)
class VouchersViewModelTest {
    @get:Rule
    val backend = MockBackend()
    private val server = backend.server
    private val api = backend.api(FenteMexApi::class.java)
    /**
     * Built as a field, so JUnit's new instance per test gives each test a fresh view model.
     */
    private val viewModel = VouchersViewModel(VouchersRepository(api), RuntimeEnvironment.getApplication())

    @Test
    fun listItemsKeepEachFieldUnderItsNameAndAbsentOnesBecomeEmpty() {
        // v2 carries only its id; the expected list shows its missing strings as empty and its
        // missing expiry as 0.
        server.enqueue(MockResponse().setBody("""{"items": [{"id": "v1", "name": "Active", "title": "Free coffee",
            "description": "One cup", "image_url": "c.png", "code": "Until 1 May", "expiry_date": 1700}, {"id": "v2"}]}"""))
        // Subscribed before the load starts so every value emitted during it is captured.
        val empty = viewModel.emptyVisibility.test()
        viewModel.getVoucherList()
        assertEquals("/raas/partner_promo", server.takeRequest().path)
        // The request is taken first, then the main looper is idled so results posted there reach
        // the view model's LiveData.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(VoucherListItemDto("Free coffee", "One cup", "Active", "v1", "c.png", "Until 1 May", 1700L),
            VoucherListItemDto("", "", "", "v2", "", "", 0L)), viewModel.vouchers.value)
        // Exactly one value, GONE, because the list came back non-empty.
        empty.assertValues(View.GONE)
        assertEquals(View.GONE, viewModel.voucherListLoading.value)
    }

    @Test
    fun aFailedListFallsBackToTheGenericTitleAndMessage() {
        // Three failing replies are queued so the load fails on every request it makes; only one
        // error is still expected.
        repeat(3) { server.enqueue(MockResponse().setResponseCode(500).setBody("""{"error": {"title": "Oops"}}""")) }
        val errors = viewModel.listErrorSubject.test()
        viewModel.getVoucherList()
        // The title comes from the reply's body, and the message, absent there, falls back to the
        // generic text.
        errors.assertValues(Pair("Oops", "Something went wrong. Please try again."))
    }
}
