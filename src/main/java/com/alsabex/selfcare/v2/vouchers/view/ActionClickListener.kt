/*
 * Records each click, then emits the promo's web-link button action on the view model's action
 * subject, emitting nothing when the button or action is null.
 */
package com.alsabex.selfcare.v2.vouchers.view

import android.view.View
import com.alsabex.selfcare.v2.vouchers.viewmodel.VouchersViewModel
import promo.Promo
import tracking.ClickTracker

class ActionClickListener(val promo: Promo, val viewModel: VouchersViewModel) : View.OnClickListener {
    override fun onClick(view: View?) {
        ClickTracker.trackClick(view)
        promo.webLinkButton?.action?.let { action ->
            viewModel.actionSubject.onNext(action)
        }
    }
}
