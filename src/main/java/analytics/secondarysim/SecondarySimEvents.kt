/*
 * Tracking calls for the secondary SIM flow, implemented by SecondarySimEventTracker. Every call
 * except trackBuyNowClick takes either nullable strings or no arguments.
 */
package analytics.secondarysim

interface SecondarySimEvents {
    fun trackBuyNowClick(buttonTitle: String)

    fun trackSecondarySimClick()

    fun trackConfirmClick(buttonName: String?)

    fun trackDeviceTypeLabel(textContent: String?)

    fun trackTimeSlotSelected(timeSlot: String?)

    fun trackMultiSimSelection(simName: String?, nameFromDeliveryInfo: String?)

    fun trackDeliveryClick()

    fun trackTimeSlotSectionView()

    fun trackZipCodeEntered(zipCode: String?)

    fun trackDeviceNameLabel(textContent: String?)

    fun trackDeliveryInfoClick()
}
