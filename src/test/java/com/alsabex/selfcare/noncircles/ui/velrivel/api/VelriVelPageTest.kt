/*
 * Checks that pages fetched through VelriVelApi become typed widget and component objects, chosen
 * by each JSON "type" label, once VelriVelApi is registered on Gson as a type adapter factory.
 * Each test queues one canned body on the MockBackend server and calls one endpoint through the
 * client that api() builds. It then checks the request path that was sent and the objects that
 * were parsed. The body must be queued before the call, because the call waits for the server's
 * reply.
 */
package com.alsabex.selfcare.noncircles.ui.velrivel.api

import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileButtonComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileRadioComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileText
import com.alsabex.selfcare.noncircles.ui.velrivel.model.widget.ListWidget
import com.alsabex.selfcare.noncircles.ui.velrivel.model.widget.PageNavWidget
import com.alsabex.selfcare.noncircles.ui.velrivel.model.widget.TileBottomStickyWidget
import com.google.gson.GsonBuilder
import com.google.gson.JsonParseException
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import testsupport.MockBackend

/** Server-driven (velrivel) pages as the app's Gson parses them: widget and component labels pick their classes. */
class VelriVelPageTest {
    @get:Rule val backend = MockBackend()

    /**
     * Builds a new Retrofit client on each call, pointed at the mock server's root URL. The
     * RxJava2 adapter lets endpoints return observables that the tests block on. The Gson
     * converter must carry the VelriVelApi factory, or labelled widgets would not map to their
     * subclasses.
     */
    private fun api(): VelriVelApi = Retrofit.Builder().baseUrl(backend.server.url("/"))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create(GsonBuilder().registerTypeAdapterFactory(VelriVelApi).create()))
        .build().create(VelriVelApi::class.java)

    @Test
    fun theLoyaltyPageParsesEachWidgetAndComponentToTheClassItsLabelNames() {
        backend.server.enqueue(MockResponse().setBody("""{"widgets":[
            {"type":"page-navigation-bar","header":{"title":"Badges"}},
            {"type":"list","id":"w1","components":[{"type":"tile-text","data":{"label":"New","text":"Collector"}}]},
            {"type":"bottom-sticky","components":[{"type":"tile-button","data":{"text":"Claim"}}]}]}"""))

        val page = api().fetchLoyaltyPage().blockingFirst()

        // takeRequest returns the first request the server recorded, so this checks that
        // fetchLoyaltyPage asked for the app-loyalty-v2 page.
        assertEquals("/quilt/page/app-loyalty-v2", backend.server.takeRequest().path)
        assertEquals("Badges", (page.widgets[0] as PageNavWidget).header.title)
        val list = page.widgets[1] as ListWidget
        assertEquals("w1", list.id)
        // components is nullable, hence the !!; the tile-text label selects TileText, whose data
        // holds the text.
        assertEquals("Collector", (list.components!![0] as TileText).data.text)
        assertEquals("Claim", ((page.widgets[2] as TileBottomStickyWidget).components!![0] as TileButtonComponent).data?.text)
    }

    @Test
    fun aPlanRadioIsReadCheckedUnderTheNameTheScreenUses() {
        backend.server.enqueue(MockResponse().setBody("""{"widgets":[{"type":"list","components":[
            {"type":"tile-image-radio-expandable","data":{"radio":{"checked":true},"image":{"url":"http://localhost/p.png"}}}]}]}"""))

        // The tile-image-radio-expandable label parses to TileRadioComponent; the map becomes the
        // customer_plan query parameter checked below.
        val radio = (api().fetchPlanRenewal(mapOf("customer_plan" to "p1")).blockingFirst().widgets[0].components!![0]) as TileRadioComponent

        assertEquals("/quilt/page/plan-renewal?customer_plan=p1", backend.server.takeRequest().path)
        // The JSON key is radio but the property read is checkableFlag, so this asserts that the
        // one maps to the other.
        assertTrue(radio.data!!.checkableFlag!!.checked)
    }

    @Test
    fun aWidgetWithAnUnknownLabelFailsThePage() {
        backend.server.enqueue(MockResponse().setBody("""{"widgets":[{"type":"hologram"}]}"""))

        // test() subscribes with a TestObserver instead of blocking, so the parse failure is
        // collected as the single error rather than thrown.
        val error = api().fetchOnboarding().test().errors().single()

        assertTrue(error is JsonParseException)
    }
}
