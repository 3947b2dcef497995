/*
 * Declares the analytics calls for the item purchase flow: screen views, the order-tracking link,
 * and button taps that carry the item's name, location, address fields and sim count.
 */
package app.analytics3

interface AnalyticsEvents {

    fun trackPriveRiaPurchase();

    fun trackAddressButtonClick(itemName: String,itemLocation: String?,postalCode: String?,streetName: String?,blkNo: String?,unitNo: String?,deliverySlot: String?,simCount: Int);

    fun trackPriveRiaSummary();

    fun trackSimCountButton(simCount: Int, itemName: String, itemLocation: String?);

    fun trackPriveRiaOrder(itemName: String?,itemLocation: String?);

    fun trackPriveRiaDeliveryInfo();

    fun trackSimCountPurchaseButton(simCount: Int,itemName: String,itemLocation: String?);
}
