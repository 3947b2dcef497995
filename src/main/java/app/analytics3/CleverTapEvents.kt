/*
 * Implements the analytics calls by sending events through ClevertapUtils, all under Owner.Growth.
 * Screen events send a fixed Item with no properties. Button taps send Item.Button with a property
 * map built from the arguments. Map keys are the exact property names that reach CleverTap, so
 * renaming one changes the reported data.
 */
package app.analytics3

import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.instrumentation.clevertap.Owner

/**
 * Holds no state, so one instance can be shared and its methods called in any order.
 */
class CleverTapEvents:AnalyticsEvents {

    override fun trackPriveRiaPurchase() {
        with(ClevertapUtils) {
            trackItem(Item.PriveRiaPurchase, Owner.Growth, null)
        }
    }

    override fun trackAddressButtonClick(itemName: String, itemLocation: String?, postalCode: String?, streetName: String?, blkNo: String?, unitNo: String?, deliverySlot: String?, simCount: Int) {
        with((ClevertapUtils)) {
            // Nullable address fields go into the map as they are, so a field the user left empty
            // is still sent under its key with a null value.
            trackItemWithProperties(Item.Button,Owner.Growth, mapOf(
                    "Item Name" to itemName,
                    "Item Location" to itemLocation,
                    "Postal Code entered" to postalCode,
                    "Street Name Entered" to streetName,
                    "Blk/Hse No Entered" to blkNo,
                    "Unit No Entered" to unitNo,
                    "Delivery Slot Selected" to deliverySlot,
                    "sim_count" to simCount,
                    "Button Position" to "Primary Button"))
        }
    }

    override fun trackPriveRiaSummary() {
        with(ClevertapUtils) {
            trackItem(Item.PriveRiaSummary, Owner.Growth, null)
        }
    }

    override fun trackSimCountButton(simCount: Int,itemName: String,itemLocation: String?) {
        with(ClevertapUtils) {
            trackItemWithProperties(Item.Button,Owner.Growth, mapOf(
                    "Item Name" to itemName,
                    "Item Location" to itemLocation,
                    "sim_count" to simCount))
        }
    }

    /**
     * Uses its own Item type rather than Item.Button, and both arguments may be null.
     */
    override fun trackPriveRiaOrder(itemName: String?,itemLocation: String?) {
        with(ClevertapUtils) {
            trackItemWithProperties(Item.PriveRiaTrackMyOrder,Owner.Growth, mapOf(
                    "Item Name" to itemName,
                    "Item Location" to itemLocation))
        }
    }

    override fun trackPriveRiaDeliveryInfo() {
        with(ClevertapUtils) {
            trackItem(Item.PriveRiaDeliveryInfo, Owner.Growth, null)
        }
    }

    /**
     * Unlike trackSimCountButton, this also marks the button as primary and changes the user
     * profile.
     */
    override fun trackSimCountPurchaseButton(simCount: Int,itemName: String,itemLocation: String?) {
        with(ClevertapUtils) {
            trackItemWithProperties(Item.Button,Owner.Growth, mapOf(
                    "Item Name" to itemName,
                    "Item Location" to itemLocation,
                    "sim_count" to simCount,
                    "Button Position" to "Primary Button"))
            // Sets a profile flag, so the user stays marked as a buyer in later sessions and not
            // only in this one event.
            updateUserProfile(hashMapOf("purchasedPriveRia" to true))
        }
    }
}
