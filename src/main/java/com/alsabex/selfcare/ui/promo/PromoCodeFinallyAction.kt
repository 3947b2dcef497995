/*
 * RxJava Action that hides the promo progress indicator by setting progressVisibility to GONE.
 */
package com.alsabex.selfcare.ui.promo

import android.view.View
import io.reactivex.functions.Action

class PromoCodeFinallyAction(val viewModel: PromoCodeViewModel) : Action {
    override fun run() {
        viewModel.progressVisibility.set(View.GONE)
    }
}
