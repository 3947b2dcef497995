package analytics

/** The voucher detail screen's events, each labelled with the promo's id. */
class VoucherAnalytics {

    /** The host was handed the promo's action. */
    fun trackVoucherAction(promoId: String) = EventTracker.trackEvent("voucherActionClicked", "Vouchers", promoId, null, 0)

    /** The promo code was copied to the clipboard. */
    fun trackPromoCodeCopied(promoId: String) = EventTracker.trackEvent("voucherCodeCopied", "Vouchers", promoId, null, 0)

    /** The mark-as-used confirmation was shown. */
    fun trackConfirmationShown(promoId: String) = EventTracker.trackEvent("voucherConfirmationShown", "Vouchers", promoId, null, 0)
}
