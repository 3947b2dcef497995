/*
 * Records each click, then emits the promo's id on the view model's dismiss subject, sending an
 * empty string when the id is null.
 */
package com.alsabex.selfcare.v2.vouchers.view

import android.view.View
import com.alsabex.selfcare.v2.vouchers.viewmodel.VouchersViewModel
import promo.Promo
import tracking.ClickTracker

class PromoIdClickListener(val promo: Promo, val viewModel: VouchersViewModel) : View.OnClickListener {
    override fun onClick(view: View?) {
        ClickTracker.trackClick(view)
        viewModel.dismissSubject.onNext(promo.id.orEmpty())
    }
}
