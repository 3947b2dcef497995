/*
 * Shows the view model's progress indicator when a summary request is subscribed; the disposable
 * is unused.
 */
package com.alsabex.selfcare.ui.planrenewal

import android.view.View
import io.reactivex.disposables.Disposable

internal class PlanSummaryLoadingHandler(private val model : PlanRenewalViewModel) : Function1<Disposable, Unit> {

    override fun invoke(p1 : Disposable) {
        model.progressVisibility.set(View.VISIBLE)
    }
}
