package com.alsabex.selfcare.core.repository

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The legacy data layer's mappers from the account API's replies to the screens' models. */
@RunWith(RobolectricTestRunner::class)
class AccountMappersTest {

    @Test
    fun planRatesPutEachContainerInItsPlaceAndFlattenRoaming() {
        fun container(title: String) = """{"title": "$title", "list": [{"title": "$title rate"}]}"""
        val rates = PlanRatesMapper(JSONObject("""{"code": 0, "planID": 7, "prefix": "65",
            "gentwo": ${container("Gen two")}, "idd002": ${container("IDD 002")}, "idd021": ${container("IDD 021")},
            "roaming": {"title": "Roaming", "list": [
                {"title": "Japan", "data": {"title": "Data", "price": {"unit": "MB"}}, "sms": {"title": "SMS", "rate_list": []}}]}}"""))
        assertEquals(listOf("Gen two", "IDD 002", "IDD 021", "Roaming"),
            listOf(rates.gentwoRates, rates.idd002Rates, rates.idd021Rates, rates.roamingRates).map { it?.title })
        // One roaming entry gives its data, then calls and sms items, skipping missing ones (an item
        // needs its rate_list).
        assertEquals(listOf("Data", "SMS"), rates.roamingRates!!.rateItemModelList!!.map { it.title })
        // A reply without containers gives none (the rates screen checks each one).
        assertNull(PlanRatesMapper(JSONObject("{}")).roamingRates)
    }

    @Test
    fun leaderboardKeepsGoldenCircleApart() {
        val board = LeaderBoardScreenMapper(JSONObject("""{"leaderboard": {
            "list": [{"position": 1, "bonusDataGb": 2.5, "users": [{"nickname": "Ann", "self": true}]},
                {"position": 2, "bonusDataGb": 1.0}],
            "goldenCircle": [{"position": 1, "ticketsCount": 3}]}}"""))
        assertEquals(listOf(1, 2), board.leaderBoardList.map { it.position })
        assertEquals(true, board.leaderBoardList[0].leaderUserList[0].self)
        assertEquals(listOf(3), board.goldenCircleLeaderBoardList.map { it.ticketCount })
    }
}
