/*
 * An RxJava Action whose kind selects what run does with target: invoke it as a no-argument
 * lambda, or hide a view model's progress indicator.
 */
package com.alsabex.selfcare.discover.movies

import android.view.View
import com.alsabex.selfcare.ui.planrenewal.PlanRenewalViewModel
import com.alsabex.selfcare.v2.shop.viewmodel.EntertainerViewModel
import io.reactivex.functions.Action

class ActionDispatcher(val kind: Int, val target: Any) : Action {
    override fun run() {
        // Every kind other than 0 and 1 goes to the EntertainerViewModel branch, and a target of
        // the wrong type for its kind throws ClassCastException.
        when (kind) {
            0 -> (target as () -> Unit).invoke()
            1 -> (target as PlanRenewalViewModel).progressVisibility.set(View.GONE)
            else -> (target as EntertainerViewModel).progressVisibility.value = View.GONE
        }
    }
}
