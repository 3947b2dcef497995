package account.json

import com.alsabex.api.model.account.PopupModel
import com.alsabex.api.model.account.ZendeskTicketModel.Status
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The account API's replies as the legacy data layer reads them into the screens' models. */
@RunWith(RobolectricTestRunner::class)
class AccountRepliesTest {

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

    @Test
    fun ticketsComeNewestFirstWithTheirStatus() {
        val tickets = ZendeskTicketsResponse(JSONObject("""{"code": 0, "result": [
            {"id": "1", "subject": "Old", "status": "Solved", "created_at": "2026-01-01T10:00:00Z"},
            {"id": "2", "subject": "New", "status": "on-hold", "created_at": "2026-01-01T10:00:00Z",
                "updated_at": "2026-03-01T10:00:00Z"},
            {"id": "3", "subject": "Middle", "status": "escalated", "created_at": "2026-02-01T10:00:00Z"}]}""")).tickets
        assertEquals(listOf("2", "3", "1"), tickets.map { it.id })
        assertEquals(listOf(Status.ON_HOLD, Status.OPEN, Status.SOLVED), tickets.map { it.status })
        assertEquals("New", tickets[0].title)
    }
}
