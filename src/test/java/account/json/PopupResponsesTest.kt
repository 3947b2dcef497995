package account.json

import com.alsabex.api.model.account.PopupModel
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The popup that a purchase or subscription reply carries, as the two popup responses read it. */
@RunWith(RobolectricTestRunner::class)
class PopupResponsesTest {

    private fun reply(popup: String?) =
        JSONObject("""{"status": 2, "result": {${if (popup == null) "" else "\"popup\": $popup"}}}""")

    @Test
    fun popupCarriesItsTextsButtonAndDeepLink() {
        val full = """{"title": "Done", "message": "Boost added",
            "button": {"title": "See plan", "action": {"data": {"deeplink": {"link": "app://plan"}}}}}"""
        val expected = PopupModel("Done", "Boost added", "See plan", "app://plan")
        assertEquals(expected, PopupResponse(reply(full)).popup)
        assertEquals(expected, PopupWithDefaultResponse(reply(full)).popup)
        assertEquals(2, PopupResponse(reply(full)).status)
        // Without a button only the texts are kept.
        assertEquals(PopupModel("Done", "Boost added", null, null),
            PopupResponse(reply("""{"title": "Done", "message": "Boost added"}""")).popup)
    }

    @Test
    fun incompletePopupsFollowEachResponsesRule() {
        // A result without a popup: none for PopupResponse, an empty one for PopupWithDefaultResponse.
        assertNull(PopupResponse(reply(null)).popup)
        assertEquals(PopupModel(null, null, null, null), PopupWithDefaultResponse(reply(null)).popup)
        // A button action without a deep link gives no popup at all.
        val noLink = """{"title": "Done", "button": {"title": "OK", "action": {"data": {}}}}"""
        assertNull(PopupResponse(reply(noLink)).popup)
        assertNull(PopupWithDefaultResponse(reply(noLink)).popup)
        assertNull(PopupWithDefaultResponse(JSONObject("{}")).popup)
    }
}
