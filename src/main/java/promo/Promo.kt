package promo

/** A partner promo (voucher) as its detail screen's buttons take it: the voucher detail. */
typealias Promo = app.circles.voucher.VoucherDetail
