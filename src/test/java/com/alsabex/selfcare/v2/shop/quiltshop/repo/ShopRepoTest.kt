/*
 * Sends ShopRepo.loadQuiltPage through QuiltPageApi to the mock server and checks both the request
 * and the rows mapped from the reply. Widgets are filtered, components are given types, the link
 * text is coloured, and popup products are carried over. A reply without page_id makes the load
 * throw.
 */
package com.alsabex.selfcare.v2.shop.quiltshop.repo

import android.text.style.ForegroundColorSpan
import api.quilt.QuiltPageApi
import com.alsabex.selfcare.v2.shop.quiltshop.repo.model.ShopComponentType
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.junit.Rule
import testsupport.MockBackend

/** The quilt shop page: quilt/page/{page} through ShopRepo into the shop's widget rows. */
@RunWith(RobolectricTestRunner::class)
class ShopRepoTest {
    @get:Rule
    val backend = MockBackend()
    private val server = backend.server
    private val repo = ShopRepo(backend.api(QuiltPageApi::class.java))

    @Test
    fun pageGivesTypedWidgetsAndDropsTheIncompleteOnes() {
        server.enqueue(MockResponse().setBody("""{"page_id": "telco", "widgets": [
            {"type": "grid", "header": {"title": "Roaming"}, "components": [
              {"type": "tile-text", "data": {"id": "r1", "title": "Roam ", "link": "from ¥500"},
               "action": {"type": "product_popup", "data": {"products": [{"id": "v1", "name": "1GB"}]}}},
              {"type": "carousel", "data": {"image": {"url": "http://localhost/a.png"}}}]},
            {"type": "grid", "components": []},
            {"components": [{"type": "tile-image"}]}]}"""))
        // blockingGet waits on the test thread for the single result.
        val widgets = repo.loadQuiltPage("telco").blockingGet()
        val sent = server.takeRequest()
        assertEquals("/quilt/page/telco", sent.path)
        // Besides the path, the request must carry the VLI-Version header.
        assertEquals("v1", sent.getHeader("VLI-Version"))

        // A widget with no components or no type shows no row.
        assertEquals(1, widgets.size)
        // Of the three widgets, the empty grid and the one with no type are dropped, leaving the
        // Roaming grid with its two components.
        val (text, other) = widgets[0].componentList
        assertEquals("Roaming", widgets[0].header)
        assertEquals(ShopComponentType.TILE_TEXT, text.type)
        // "carousel" maps to UNKNOWN but still keeps its image.
        assertEquals(ShopComponentType.UNKNOWN, other.type)
        // Only the link part of the text is coloured.
        val span = text.link.getSpans(0, text.link.length, ForegroundColorSpan::class.java).single()
        // The range 5 to 14 matches "Roam " (5 characters) followed by "from ¥500" (9), so the
        // coloured span covers exactly the link part.
        assertEquals(5, text.link.getSpanStart(span))
        assertEquals(14, text.link.getSpanEnd(span))
        val variant = text.action.data!!.variantProducts!!.single()
        assertEquals("1GB", variant.getName())
        // The product JSON gives no quantity, and the mapped value is -1.
        assertEquals(-1, variant.quantity)
        assertEquals("http://localhost/a.png", other.images.url)
    }

    /**
     * The expected exception is the whole assertion: the reply has widgets but no page_id.
     */
    @Test(expected = NullPointerException::class)
    fun pageWithoutIdIsAnError() {
        server.enqueue(MockResponse().setBody("""{"widgets": []}"""))
        repo.loadQuiltPage("telco").blockingGet()
    }
}
