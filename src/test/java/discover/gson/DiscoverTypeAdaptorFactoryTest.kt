/*
 * Checks that Gson, given DiscoverTypeAdaptorFactory, chooses each element's runtime class from
 * its "type" field when it parses a list of WeeklyPackDiscoverDataContainer.
 */
package discover.gson

import com.alsabex.selfcare.discover.dailypack.model.EventContainer
import com.alsabex.selfcare.discover.dailypack.model.MovieContainer
import com.alsabex.selfcare.discover.dailypack.model.WeeklyPackDiscoverDataContainer
import com.alsabex.selfcare.discover.gson.DiscoverTypeAdaptorFactory
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The daily pack's components parse to the container their "type" names; any other stays plain. */
class DiscoverTypeAdaptorFactoryTest {
    /**
     * The factory is the only adapter registered; without it, plain reflection would build every
     * element as the declared base class.
     */
    private val gson = GsonBuilder().registerTypeAdapterFactory(DiscoverTypeAdaptorFactory()).create()

    @Test
    fun eachComponentBecomesTheContainerItsTypeNames() {
        val components: List<WeeklyPackDiscoverDataContainer> = gson.fromJson(
            """[{"type": "event", "style": "big", "layout": "list", "title": "Gigs", "list": []},
                {"type": "movie", "style": "small", "layout": "grid", "title": "Films", "list": []},
                {"type": "banner", "actions": []}]""",
            object : TypeToken<List<WeeklyPackDiscoverDataContainer>>() {}.type)
        assertEquals("Gigs", (components[0] as EventContainer).title)
        assertEquals("Films", (components[1] as MovieContainer).title)
        // This is an exact class comparison, not an is-check: "banner" must fall back to the base
        // class itself, not to one of its subclasses.
        assertTrue(components[2].javaClass == WeeklyPackDiscoverDataContainer::class.java)
    }
}
