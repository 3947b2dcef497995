/*
 * Tests CustomizedPlanTracker built from a customize model. Its plan has a basic price of 30
 * dollars and may have a subscribed data add-on. putInitialAddon sets the chosen add-on, and the
 * tests read isPlanChanged and getTotalPrice against the subscribed one. The tile handler and the
 * other plan parts get fixed or empty values that the tests do not look at.
 */
package customize

import com.alsabex.api.model.account.AddonType
import com.alsabex.api.model.account.BasicPlanModel
import com.alsabex.api.model.account.ExtraAddonModel
import com.alsabex.api.model.account.PaymentType
import com.alsabex.api.model.account.PriceModel
import com.alsabex.api.model.account.SubscribedAddon
import com.alsabex.api.model.account.UnitType
import com.alsabex.api.model.account.UserPlanModel
import com.alsabex.selfcare.data.model.CustomizeDataModel
import common.AddonTileHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The customize screen's chosen add-ons: what the plan's new price is and whether it changed. */
@RunWith(RobolectricTestRunner::class)
class CustomizedPlanTrackerTest {
    /**
     * Only id, type and price vary between add-ons; every price uses "$" as its prefix.
     */
    private fun addon(id: String, type: AddonType, price: Double) =
        ExtraAddonModel(id, type, 1.0, UnitType.kilobyte, PriceModel(price, 0.0, "$", ""), PaymentType.postponed, true)

    private fun tracker(subscribedData: ExtraAddonModel?): CustomizedPlanTracker {
        // The basic price of 30.0 is the base that every total here starts from.
        val basic = BasicPlanModel(null, null, null, PriceModel(30.0, 0.0, "$", ""), false, false, false, false, null)
        // The given add-on sits in SubscribedAddon's data slot; null means no data add-on is
        // subscribed.
        val plan = UserPlanModel(basic, null, null, SubscribedAddon(null, subscribedData, null, null, null, null), 0L, null)
        val tiles = AddonTileHandler(true, true, true, false, false, false, null, null, null, emptyList(), emptyList(), emptyList())
        return CustomizedPlanTracker(CustomizeDataModel(tiles, plan, emptyList()))
    }

    @Test
    fun choosingAnotherAddonChangesThePlanAndItsPriceByTheDifference() {
        val tracker = tracker(addon("d15", AddonType.data, 15.0))
        // Choosing the add-on already subscribed, with the same id and price, leaves the plan
        // unchanged at the basic 30.
        tracker.putInitialAddon(addon("d15", AddonType.data, 15.0))
        assertFalse(tracker.isPlanChanged())
        assertEquals(30.0, tracker.getTotalPrice().value, 0.001)

        tracker.putInitialAddon(addon("D10", AddonType.data, 10.0))
        assertTrue(tracker.isPlanChanged())
        // 30 already covers the subscribed 15, so choosing 10 gives 30 − 15 + 10 = 25: the price
        // moves by the difference between the chosen and subscribed add-ons.
        assertEquals(25.0, tracker.getTotalPrice().value, 0.001)
        assertEquals("$", tracker.getTotalPrice().prefix)
    }

    @Test
    fun withNothingSubscribedOnlyARealAddonCountsAsAChange() {
        val tracker = tracker(null)
        // With nothing subscribed, an add-on with id dummy and price 0 leaves the plan unchanged.
        tracker.putInitialAddon(addon("dummy", AddonType.data, 0.0))
        assertFalse(tracker.isPlanChanged())

        tracker.putInitialAddon(addon("d5", AddonType.data, 5.0))
        assertTrue(tracker.isPlanChanged())
        // With nothing subscribed, the chosen price is added to the basic one: 30 + 5 = 35.
        assertEquals(35.0, tracker.getTotalPrice().value, 0.001)
    }
}
