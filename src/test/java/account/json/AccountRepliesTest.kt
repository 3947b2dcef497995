/*
 * Feeds hand-built JSON replies to the legacy account response classes and to AccountParser, then
 * checks the models they produce. Each test covers one kind of reply: popups, support tickets,
 * country lists, data-screen components and the user profile, including how missing or unknown
 * fields fall back. The tests run under Robolectric because the parsing uses org.json and Parcel
 * from the Android framework.
 */
package account.json

import android.os.Parcel
import com.alsabex.api.model.account.DataScreenCardModel
import com.alsabex.api.model.account.DataScreenEventModel
import com.alsabex.api.model.account.DataScreenGroupLayout
import com.alsabex.api.model.account.DataScreenGroupModel
import com.alsabex.api.model.account.DataScreenStyle
import com.alsabex.api.model.account.EmailVerification
import com.alsabex.api.model.account.PopupModel
import com.alsabex.selfcare.data.model.CountryItemEntity
import app.referral.AddonItem
import org.json.JSONArray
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

    /**
     * Wraps an optional popup object in a reply with status 2; reply(null) gives {"status": 2,
     * "result": {}}, a result with no popup key.
     */
    private fun reply(popup: String?) =
        JSONObject("""{"status": 2, "result": {${if (popup == null) "" else "\"popup\": $popup"}}}""")

    @Test
    fun popupCarriesItsTextsButtonAndDeepLink() {
        // A popup whose button action carries a deep link, so every field of PopupModel is filled.
        val full = """{"title": "Done", "message": "Boost added",
            "button": {"title": "See plan", "action": {"data": {"deeplink": {"link": "app://plan"}}}}}"""
        val expected = PopupModel("Done", "Boost added", "See plan", "app://plan")
        // Both response classes read a complete popup the same way, and PopupResponse also keeps
        // the top-level status.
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
        // With no popup key, PopupWithDefaultResponse substitutes an all-null PopupModel where
        // PopupResponse gives null.
        assertEquals(PopupModel(null, null, null, null), PopupWithDefaultResponse(reply(null)).popup)
        // A button action without a deep link gives no popup at all.
        val noLink = """{"title": "Done", "button": {"title": "OK", "action": {"data": {}}}}"""
        // A button whose action lacks a deeplink drops the whole popup, even in the class that
        // otherwise defaults.
        assertNull(PopupResponse(reply(noLink)).popup)
        assertNull(PopupWithDefaultResponse(reply(noLink)).popup)
        // With no result object at all, even the defaulting class gives null.
        assertNull(PopupWithDefaultResponse(JSONObject("{}")).popup)
    }

    @Test
    fun ticketsComeNewestFirstWithTheirStatus() {
        // Ticket 2 has the oldest created_at but the newest updated_at, and ticket 3 has only a
        // February created_at. The expected order 2, 3, 1 therefore follows each ticket's latest
        // date, newest first.
        val tickets = ZendeskTicketsResponse(JSONObject("""{"code": 0, "result": [
            {"id": "1", "subject": "Old", "status": "Solved", "created_at": "2026-01-01T10:00:00Z"},
            {"id": "2", "subject": "New", "status": "on-hold", "created_at": "2026-01-01T10:00:00Z",
                "updated_at": "2026-03-01T10:00:00Z"},
            {"id": "3", "subject": "Middle", "status": "escalated", "created_at": "2026-02-01T10:00:00Z"}]}""")).tickets
        assertEquals(listOf("2", "3", "1"), tickets.map { it.id })
        // The status text maps regardless of case and form: "Solved" to SOLVED, "on-hold" to
        // ON_HOLD and "escalated" to OPEN.
        assertEquals(listOf(Status.ON_HOLD, Status.OPEN, Status.SOLVED), tickets.map { it.status })
        // A ticket's title comes from its subject field.
        assertEquals("New", tickets[0].title)
    }

    @Test
    fun countryListKeepsTopCountriesApartAndParcelsBack() {
        // Singapore appears in both arrays, and each array is read on its own.
        val reply = CountryListResponse(JSONObject("""{"code": 0,
            "topCountries": [{"countryprefix": 65, "countryname": "Singapore", "alpha2code": "SG"}],
            "list": [{"countryprefix": 81, "countryname": "Japan", "alpha2code": "JP"},
                {"countryprefix": 65, "countryname": "Singapore", "alpha2code": "SG"}]}"""))
        assertEquals(listOf("SG"), reply.topCountries.map { (it as AddonItem).alpha2Code })
        // countries keeps the order of list, including entries that are also top countries.
        assertEquals(listOf(81, 65), reply.countries.map { (it as AddonItem).countryPrefix })
        // What an item writes is what CountryItemEntity reads back.
        val parcel = Parcel.obtain()
        (reply.countries[0] as AddonItem).writeToParcel(parcel, 0)
        // Writing leaves the parcel's position at its end; rewinding to 0 lets the constructor
        // read the fields from the start.
        parcel.setDataPosition(0)
        val back = CountryItemEntity(parcel)
        assertEquals(Triple(81, "Japan", "JP"), Triple(back.countryPrefix, back.countryName, back.alpha2Code))
    }

    @Test
    fun dataScreenComponentsFallBackToGroupsVerticalAndCardImage() {
        // The first element has an unknown type but a list, an upper-case style and an unknown
        // layout; the last element is a string, not an object.
        val components = AccountParser.parseDataScreenComponents(JSONArray("""[
            {"type": "mystery", "style": "BIG", "layout": "diagonal", "title": "Picks",
                "list": [{"type": "card", "image": "http://localhost/full.png", "style": "small"}]},
            {"type": "event", "id": "e1", "style": "fullscreen", "image": "http://localhost/e.png",
                "metadata": {"likes": -3, "liked": true, "title": "Gig"}},
            "not an object"]"""))
        // The string entry is skipped, which leaves the group and the event.
        assertEquals(2, components.size)
        val group = components[0] as DataScreenGroupModel
        // The style matches without regard to case, and the unknown layout falls back to vertical.
        assertEquals(DataScreenStyle.big, group.mDataScreenStyle)
        assertEquals(DataScreenGroupLayout.vertical, group.layout)
        // A card without a thumbnail shows its full image.
        assertEquals("http://localhost/full.png", (group.mDataScreenModelList[0] as DataScreenCardModel).thumbImage)
        val event = components[1] as DataScreenEventModel
        assertEquals("e1", event.id)
        // A negative likes count is read as 0.
        assertEquals(0, event.mDataScreenMetaDataModel!!.likes)
        assertEquals(true, event.mDataScreenMetaDataModel!!.isLiked)
    }

    @Test
    fun profileEmailStateAndCardComeFromTheirObjects() {
        // Builds a profile whose email carries the given status and which has a credit card
        // object.
        fun profile(status: String) = UserProfileResponse(JSONObject("""{"first_name": "Ann",
            "email": {"value": "ann@localhost", "status": "$status", "can_edit": true},
            "credit_card": {"last_four_digits": "4242", "paytype": "visa", "bank_name": "Bank"}}""")).profile
        val verified = profile("VERIFICATION_DONE")
        assertEquals(EmailVerification.verification_done, verified.email.status)
        assertEquals("ann@localhost", verified.email.value)
        // The card's last four digits come from credit_card.last_four_digits.
        assertEquals("4242", verified.creditCardInfo.last4Digits)
        // A status with no matching constant gives EmailVerification.none.
        assertEquals(EmailVerification.none, profile("unknown").email.status)
        // Without an email object, the profile's email is null rather than a default.
        assertNull(UserProfileResponse(JSONObject("{}")).profile.email)
    }
}
