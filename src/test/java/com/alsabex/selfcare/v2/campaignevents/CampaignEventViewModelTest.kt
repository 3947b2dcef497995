/*
 * Tests CampaignEventViewModel with a real CampaignEventRepository over the MockBackend's
 * CampaignEventApi. One served page has a navigation bar, a null widget, a list containing a null
 * card and a bottom-sticky button. It checks that each widget type reaches its own LiveData and
 * that nulls are dropped. A 500 afterwards checks that closeSubject emits true.
 */
package com.alsabex.selfcare.v2.campaignevents

import android.os.Looper
import com.alsabex.selfcare.v2.campaignevents.repo.CampaignEventApi
import com.alsabex.selfcare.v2.campaignevents.repo.CampaignEventRepository
import com.alsabex.selfcare.v2.campaignevents.viewmodel.CampaignEventViewModel
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.junit.Rule
import testsupport.MockBackend

/** The campaign events page is split into its toolbar, its list and its bottom button. */
@RunWith(RobolectricTestRunner::class)
class CampaignEventViewModelTest {
    @get:Rule
    val backend = MockBackend()
    private val server = backend.server
    private val api = backend.api(CampaignEventApi::class.java)
    private val viewModel = CampaignEventViewModel(CampaignEventRepository(RuntimeEnvironment.getApplication(), api))

    @Test
    fun thePageWidgetsFillTheToolbarTheListAndTheBottomButtonAndAFailureClosesThePage() {
        server.enqueue(MockResponse().setBody("""{"_id": "p1", "widgets": [
            {"type": "page-navigation-bar", "header": {"title": "Run 2024"}},
            null,
            {"type": "list", "components": [{"type": "card", "data": {"title": "5 km"}}, null, {"type": "card", "data": {"title": "10 km"}}]},
            {"type": "bottom-sticky", "components": [{"type": "button", "data": {"title": "Join"}}]}]}"""))
        viewModel.getCampaignEvent()
        // The request is checked before idling; the parsed page reaches the LiveData only after
        // the main looper runs.
        assertEquals("/quilt/page/event-campaign", server.takeRequest().path)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Run 2024", viewModel.toolBar.value?.title)
        // The null component is dropped and the two cards keep their order.
        assertEquals(listOf("5 km", "10 km"), viewModel.listItems.value?.map { it.data?.title })
        assertEquals("Join", viewModel.bottomSticky.value?.data?.title)

        server.enqueue(MockResponse().setResponseCode(500))
        // Subscribed before the failing call, so the close signal it emits is observed.
        val close = viewModel.closeSubject.test()
        viewModel.getCampaignEvent()
        close.assertValue(true)
    }
}
