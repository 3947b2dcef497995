/*
 * Feeds one hero widget JSON to both ComponentWidgetParser and RawWidgetParser and compares what
 * each keeps. The component parser keeps only known components that carry data, typed as models
 * with their actions. The raw parser keeps every component as unhandled JSON without an action.
 * Both must throw JSONException when type or components is missing, and a missing header yields
 * null.
 */
package app.widget.parser

import com.google.gson.Gson
import explore.HeaderWidgetData
import explore.HeroComponentData
import org.json.JSONException
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** How an explore widget's JSON becomes its model: which components are kept and in what form. */
@RunWith(RobolectricTestRunner::class)
class WidgetParserTest {

    /**
     * The fixture has three components: a complete hero-card, a hero-card with no data, and an
     * unknown type. The last two each exercise a different drop rule in the component parser.
     */
    private val widget = JSONObject(
        """{"type":"hero","header":{"title":"Today"},"components":[
            {"type":"hero-card","data":{"id":"1","type":"video","image":"i","title":"Hero","video":"v"},"action":{"type":"deeplink"}},
            {"type":"hero-card"},
            {"type":"mystery","data":{"id":"2"}}]}"""
    )

    @Test
    fun componentParserKeepsKnownComponentsWithDataAndDropsTheRest() {
        val model = ComponentWidgetParser(Gson()).parse(widget)

        assertEquals("hero", model.type)
        assertTrue(model.header is HeaderWidgetData)
        assertEquals(1, model.components.size)
        val component = model.components[0]
        assertEquals("hero-card", component.type)
        assertEquals("Hero", (component.data as HeroComponentData).getTitle())
        assertNotNull(component.action)
    }

    @Test
    fun rawParserKeepsEveryComponentUnhandled() {
        val model = RawWidgetParser(Gson()).parse(widget)

        assertEquals(3, model.components.size)
        // Raw components keep their JSON as data and never carry an action, even the first one,
        // whose JSON has one.
        assertTrue(model.components.all { it.type == "unhandled" && it.data is JSONObject && it.action == null })
        assertTrue(model.header is JSONObject)
    }

    @Test
    fun widgetWithoutTypeOrComponentsFails() {
        assertThrows(JSONException::class.java) {
            ComponentWidgetParser(Gson()).parse(JSONObject("""{"components":[]}"""))
        }
        assertThrows(JSONException::class.java) {
            RawWidgetParser(Gson()).parse(JSONObject("""{"type":"hero"}"""))
        }
    }

    @Test
    fun widgetWithoutHeaderHasNone() {
        assertNull(ComponentWidgetParser(Gson()).parse(JSONObject("""{"type":"x","components":[]}""")).header)
    }
}
