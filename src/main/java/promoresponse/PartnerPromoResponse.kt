package promoresponse

/** The partner promo detail reply; the same body as VoucherDetail. */
typealias PartnerPromoResponse = app.circles.voucher.VoucherDetail
