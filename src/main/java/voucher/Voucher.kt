package voucher

/** A voucher list row; the same item as VoucherListItemDto. */
typealias Voucher = app.voucher.model.VoucherListItemDto
