/*
 * Parses hand-written JSON with Gson into BaseResponse<DiscoverFeedModel>, passes it through
 * DiscoverFeedMapper, and checks the feed's paging, its featured section and its item list. A
 * reply whose components list is empty is expected to throw.
 */
package discover.mapper

import app.discover.model.DiscoverFeedModel
import com.alsabex.selfcare.discover.data.ComponentType
import com.alsabex.selfcare.repo.network.BaseResponse
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The discover landing feed's reply becomes its featured section and the others, in order. */
@RunWith(RobolectricTestRunner::class)
class DiscoverFeedMapperTest {
    /**
     * A plain Gson is used, so the mapper sees the wire model exactly as the JSON gives it.
     */
    private fun feed(json: String) = DiscoverFeedMapper().apply(
        Gson().fromJson(json, object : TypeToken<BaseResponse<DiscoverFeedModel>>() {}.type))

    @Test
    fun theFeaturedSectionStandsApartAndTheOthersKeepTheirKindFilterAndEvents() {
        val events = feed("""{"result": {"page": 2, "total_pages": 5, "components": [
            {"type": "liked", "component_meta_data": {"title": "Old"}},
            {"type": "featured", "component_meta_data": {"title": "Top pick"}},
            {"type": "filtered", "query_filter": [{"key": "date", "values": ["7", "14"]}, {"key": "tag", "values": []}],
             "list": [{"id": "e1", "type": "event", "image": "e.png", "metadata": {"title": "Jazz", "liked": true,
                 "purchase": {"price": {"prefix": "$", "value": 25.0}, "button_title": "Buy"}}}]},
            {"type": "like"}]}}""")
        assertEquals(2 to 5, events.page to events.totalPages)
        assertEquals("Top pick", events.featured?.metadata?.title)
        // Four components go in and three items come out: "featured" is lifted out, "liked" maps
        // to NONE, and the rest keep their order.
        assertEquals(listOf(ComponentType.NONE, ComponentType.FILTERED, ComponentType.LIKE), events.items.map { it.type })
        val filtered = events.items[1]
        // The "date" values join into "7,14", and the "tag" key has no values and is left out of
        // the map.
        assertEquals(mapOf("date" to "7,14"), filtered.queryFilters)
        // Here filterDate reads 7 from the date values "7" and "14".
        assertEquals(7, filtered.filterDate)
        val jazz = filtered.events.single()
        // The price comes out as value then prefix, so 25.0 with "$" gives "25$"; liked and
        // button_title pass through unchanged.
        assertEquals(Triple(true, "25$", "Buy"), Triple(jazz.isLiked, jazz.ampliPrice, jazz.useCta))
        // A reply without a page is page 1 of 1 with nothing featured.
        val empty = feed("""{"result": {}}""")
        assertEquals(1 to 1, empty.page to empty.totalPages)
        assertNull(empty.featured)
    }

    /**
     * Any Exception passes, so this pins only that an empty component list fails, not how it
     * fails.
     */
    @Test(expected = Exception::class)
    fun aFeedWithNoSectionsIsAnError() {
        feed("""{"result": {"components": []}}""")
    }
}
