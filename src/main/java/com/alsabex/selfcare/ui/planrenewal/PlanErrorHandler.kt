/*
 * Logs a failed request's throwable, then passes it to the view model's errorSubject.
 */
package com.alsabex.selfcare.ui.planrenewal

import logging.AppLogger

internal class PlanErrorHandler(private val model : PlanRenewalViewModel) : Function1<Throwable, Unit> {

    override fun invoke(p1 : Throwable) {
        AppLogger.d(p1)
        model.errorSubject.onNext(p1)
    }
}
