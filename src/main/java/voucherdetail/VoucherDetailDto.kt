package voucherdetail

/** The voucher detail as the view model holds it; the same body as VoucherDetail. */
typealias VoucherDetailDto = app.circles.voucher.VoucherDetail
