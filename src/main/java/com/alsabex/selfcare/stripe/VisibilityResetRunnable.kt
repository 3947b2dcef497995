/*
 * An RxJava Action that hides a view model's progress indicator, used as a doFinally callback. The
 * type value decides which view model class the stored reference is cast to and which field is
 * changed.
 */
package com.alsabex.selfcare.stripe

import android.view.View
import androidx.lifecycle.ViewModel
import com.alsabex.selfcare.ui.planrenewal.PlanRenewalViewModel
import com.alsabex.selfcare.v2.shop.viewmodel.EntertainerViewModel
import io.reactivex.functions.Action

/**
 * Hides the progress indicator of the given view model; [type] selects which view model it is.
 */
class VisibilityResetRunnable(private val viewModel: ViewModel, private val type: Int) : Action {
    override fun run() {
        // 0 means StripeViewModel, 1 means PlanRenewalViewModel, and any other value means
        // EntertainerViewModel. A viewModel of another class makes the cast throw
        // ClassCastException.
        when (type) {
            0 -> {
                val model = viewModel as StripeViewModel
                model.buttonVisibility.set(View.GONE)
            }
            1 -> {
                val model = viewModel as PlanRenewalViewModel
                model.progressVisibility.set(View.GONE)
            }
            else -> {
                val model = viewModel as EntertainerViewModel
                // postValue can be called from any thread and applies the change on the main
                // thread later.
                model.progressVisibility.postValue(View.GONE)
            }
        }

    }
}
