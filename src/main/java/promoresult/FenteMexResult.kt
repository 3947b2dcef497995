package promoresult

/** The partner promo detail as the repository hands it on; the same body as VoucherDetail. */
typealias FenteMexResult = app.circles.voucher.VoucherDetail
