/*
 * Records secondary SIM screen events. Each override sends the event to AnalyticsTracker with a
 * string resource id, to ClevertapUtils under Owner.Growth with a small property map, or to both.
 * Strings from the caller go into the maps unchanged, so a null argument becomes a null map value.
 * trackMultiSimSelection is the one call that updates the user profile instead of logging an
 * event.
 */
package analytics.secondarysim

import analytics.AnalyticsTracker
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.instrumentation.clevertap.Owner
import com.kddi.kdla.jp.R

class SecondarySimEventTracker : SecondarySimEvents {
    override fun trackBuyNowClick(buttonTitle: String) {
        // Every AnalyticsTracker call in this class passes the same 56, click action, uuid
        // identifier type and two trailing nulls; only the resource id differs.
        AnalyticsTracker.trackAction(
            R.string.scdr_sim_buy_now_click, 56, UserAction.click, ViewIdentifierType.uuid, null, null
        )
        // The same tap is logged a second time through ClevertapUtils, carrying the button's
        // title.
        ClevertapUtils.trackClick(
            Item.SecondarySimDeliveryOrderNow,
            Owner.Growth,
            mapOf("Button Name" to buttonTitle)
        )
    }

    override fun trackSecondarySimClick() {
        // Logged as a view rather than a click, with no properties.
        ClevertapUtils.trackView(Item.SecondarySim, Owner.Growth, null)
    }

    override fun trackConfirmClick(buttonName: String?) {
        AnalyticsTracker.trackAction(
            R.string.scdr_sim_confirm_click, 56, UserAction.click, ViewIdentifierType.uuid, null, null
        )
        ClevertapUtils.trackClick(
            Item.SecondarySimDeliveryConfirmPopup,
            Owner.Growth,
            mapOf("Button Name" to buttonName)
        )
    }

    override fun trackDeviceTypeLabel(textContent: String?) {
        ClevertapUtils.trackClick(
            Item.SecondarySimLabelDeviceType,
            Owner.Growth,
            mapOf("Text Content" to textContent)
        )
    }

    override fun trackTimeSlotSelected(timeSlot: String?) {
        AnalyticsTracker.trackAction(
            R.string.scdr_sim_pick_time_slot_click, 56, UserAction.click, ViewIdentifierType.uuid, null, null
        )
        ClevertapUtils.trackClick(
            Item.SecondarySimDeliveryTimeSlotSelected,
            Owner.Growth,
            mapOf("Timeslot Selected" to timeSlot)
        )
    }

    override fun trackMultiSimSelection(simName: String?, nameFromDeliveryInfo: String?) {
        // Sets two profile attributes together rather than logging an event.
        ClevertapUtils.updateProfile(
            mapOf(
                "Multi SIM name" to simName,
                "Multi SIM Device" to nameFromDeliveryInfo
            )
        )
    }

    override fun trackDeliveryClick() {
        ClevertapUtils.trackView(Item.SecondarySimDelivery, Owner.Growth, null)
    }

    override fun trackTimeSlotSectionView() {
        // Despite the View in its name, this logs a click whose button name is a fixed string.
        ClevertapUtils.trackClick(
            Item.SecondarySimDeliveryTimeSlotSection,
            Owner.Growth,
            mapOf("Button Name" to "Timeslot Section")
        )
    }

    override fun trackZipCodeEntered(zipCode: String?) {
        // The button name is fixed; only the entered postal code varies between calls.
        ClevertapUtils.trackClick(
            Item.SecondarySimDeliveryZipCode,
            Owner.Growth,
            mapOf(
                "Button Name" to "Postal Code",
                "Postal Code entered" to zipCode
            )
        )
    }

    override fun trackDeviceNameLabel(textContent: String?) {
        // Logged through trackInput, whereas the device type label goes through trackClick.
        ClevertapUtils.trackInput(
            Item.SecondarySimLabelDeviceName,
            Owner.Growth,
            mapOf("Text Content" to textContent)
        )
    }

    override fun trackDeliveryInfoClick() {
        // Sent to AnalyticsTracker only; ClevertapUtils is not called.
        AnalyticsTracker.trackAction(
            R.string.scdr_sim_delivery_info_click, 56, UserAction.click, ViewIdentifierType.uuid, null, null
        )
    }
}
