/*
 * Tests the rollover view model on a real AccountRepository whose API points at the MockBackend
 * server. One queued reply serves the page load, and the next serves the purchase. The test takes
 * each request in order and checks its path and body against the view model's resulting LiveData
 * values.
 */
package com.alsabex.selfcare.unlimiteddata.rollover

import account.api.AccountApi
import account.api.AccountRepository
import android.os.Looper
import android.view.View
import com.alsabex.selfcare.unlimiteddata.rollover.viewmodel.UnlimitedDataRollOverViewModel
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.MockBackend

/**
 * Data rollover: the page comes from the account usage details with the rollover type, and
 * subscribing sends the add-on to the general update and shows the popup the server answers with.
 */
@RunWith(RobolectricTestRunner::class)
class UnlimitedDataRollOverViewModelTest {
    @get:Rule
    val backend = MockBackend()

    @Test
    fun pageLoadsThenSubscribeSendsTheAddon() {
        // The repository talks to the mock server, so the queued responses answer its calls in
        // order.
        val viewModel = UnlimitedDataRollOverViewModel(AccountRepository(backend.api(AccountApi::class.java)))
        // Page reply with one rollover item and a footer; the item's title is read back below.
        backend.server.enqueue(MockResponse().setBody("""{"rollover_info": {"title": "Rolled over",
            "items": [{"title": "March", "description": "2 GB"}]}, "footer": "Terms apply"}"""))

        viewModel.getUnlimitedRollOverPage()
        // The path must carry type=rollover and a header_carousel parameter. Only its start is
        // compared, so any header_carousel value passes.
        assertTrue(backend.server.takeRequest().path!!.startsWith("/account/usage/data/details/get?type=rollover&header_carousel="))
        assertEquals("March", viewModel.rolloverResponse.value?.rolloverInfo?.items?.single()?.title)
        // The progress indicator must be hidden once the page has loaded.
        assertEquals(View.GONE, viewModel.progressVisibility.value)

        backend.server.enqueue(MockResponse().setBody("""{"code": 0, "result": {"popup": {"title": "Subscribed",
            "message": "Rollover is on", "button": {"title": "OK"}}}}"""))
        // buyProducts gets the SKU, the action "subscribe", and null as its third argument.
        viewModel.buyProducts("rollover-sku", "subscribe", null)
        val buy = backend.server.takeRequest()
        // The purchase is sent to the general update endpoint, not to a billing path.
        assertEquals("/account/general/update/set", buy.path)
        assertTrue(buy.body.readUtf8().contains("\"id\":\"rollover-sku\""))
        // The popup value is expected only after the main looper runs its pending work.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Subscribed", viewModel.popupLiveData.value?.title)
    }
}
