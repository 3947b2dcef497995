/*
 * Checks that CirclesInfiniteMapper.buildItems turns a parsed CirclesInfiniteManageResponse into
 * its ordered row models, and that a null response gives no rows.
 */
package com.alsabex.selfcare.sweetner.circlesinfinite

import app.subscription2.CirclesInfiniteManageResponse
import com.alsabex.selfcare.sweetner.circlesinfinite.view.CirclesInfiniteManageModel
import com.alsabex.selfcare.sweetner.circlesinfinite.view.CirclesInfiniteMapper
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The unlimited-XP page becomes its rows in order; the activate row carries its purchase popup. */
class CirclesInfiniteMapperTest {

    @Test
    fun thePageBecomesHeaderTitleKnownBenefitsThenActivateAndDeactivateRows() {
        val page = Gson().fromJson("""{"header_image_url": "h.png", "list_title": "Perks",
            "benefits": [{"type": "TYPE_1", "title": "Free calls"}, {"type": "OTHER"}],
            "activation_button": {"title": "Activate", "popup_info": {"id": "xp1", "popup_title": "Get XP",
                "price": "$5", "popup_button": {"title": "Buy"}}},
            "deactivation_button": {"title": "Stop"}}""", CirclesInfiniteManageResponse::class.java)

        val rows = CirclesInfiniteMapper.buildItems(page).items

        // Five rows result: header, list title, one Rewards1Item for the TYPE_1 benefit, then
        // activate and deactivate; the OTHER benefit adds no row.
        assertEquals(listOf("HeaderItem", "TitleItem", "Rewards1Item", "ActivateItem", "DeactivateItem"),
            rows.map { it.javaClass.simpleName })
        val activate = rows[3] as CirclesInfiniteManageModel.ActivateItem
        assertTrue(activate.enabled)
        // The popup takes id, popup_title, price and popup_button.title from popup_info. Its
        // enabled flag reads false while the activate row's flag is true.
        assertEquals(listOf("xp1", "Get XP", "$5", "Buy", false),
            activate.popupInfo.run { listOf(id, title, price, button_title, enabled) })
        // A null page yields an empty list rather than an error.
        assertTrue(CirclesInfiniteMapper.buildItems(null).items.isEmpty())
    }
}
