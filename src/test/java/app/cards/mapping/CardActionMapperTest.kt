/*
 * Checks CardActionMapper.toCardAction on hand-built BaseAction values. It covers exact type
 * matching, null input, and which popup field a popup action fills.
 */
package app.cards.mapping

import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.base.BaseAction
import com.alsabex.selfcare.ui.dashboard.base.data.CardAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** A card's server action becomes the card's own action: unknown types go inert, the alternate popup wins. */
class CardActionMapperTest {

    private fun popup(title: String) = BaseAction.PopupInfo(title = title)

    @Test
    fun typesMapExactlyAndThePopupBranchPrefersTheAlternatePopup() {
        // Type names match exactly, so "Deeplink" maps to NONE, and so does a null action.
        assertEquals(CardAction.Type.NONE, CardActionMapper.toCardAction(BaseAction("Deeplink")).type)
        assertEquals(CardAction.Type.NONE, CardActionMapper.toCardAction(null).type)

        val both = CardActionMapper.toCardAction(
            BaseAction("popup", BaseAction.ActionData(popupInfo = popup("main"), alternatePopupInfo = popup("alt")))
        )
        // With both popups, the alternate goes to popup and popupInfo stays null; with only the
        // main popup, it goes to popupInfo.
        assertEquals("alt", both.popup?.title)
        assertNull(both.popupInfo)
        assertEquals("main", CardActionMapper.toCardAction(BaseAction("popup", BaseAction.ActionData(popupInfo = popup("main")))).popupInfo?.title)

        val link = CardActionMapper.toCardAction(BaseAction("deeplink", BaseAction.ActionData(deepLinkInfo = BaseAction.DeepLinkInfo())))
        assertEquals(CardAction.Type.DEEP_LINK, link.type)
        // A default DeepLinkInfo still gives a deep-link action, with an empty link.
        assertEquals("", link.deepLinkInfo?.link)
    }
}
