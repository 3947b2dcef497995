package com.alsabex.selfcare.v2.vouchers.view

import android.view.View
import com.alsabex.selfcare.v2.vouchers.viewmodel.VouchersViewModel
import promo.Promo
import tracking.ClickTracker

class PromoDetailClickListener(val promo: Promo, val viewModel: VouchersViewModel) : View.OnClickListener {

    override fun onClick(view: View?) {
        ClickTracker.trackClick(view)
        // Sends the promo button's code, or an empty string when it has none.
        viewModel.retrySubject.onNext(promo.voucherButton?.title ?: "")
    }
}
