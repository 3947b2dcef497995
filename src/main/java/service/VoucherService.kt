package service

/** What reloads the voucher list: the vouchers view model (its list request). */
typealias VoucherService = com.alsabex.selfcare.v2.vouchers.viewmodel.VouchersViewModel
