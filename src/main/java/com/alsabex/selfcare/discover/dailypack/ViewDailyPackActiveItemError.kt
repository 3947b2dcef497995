/*
 * Error callback that records the throwable through AppLogger and changes no view state.
 */
package com.alsabex.selfcare.discover.dailypack

import logging.AppLogger

internal object ViewDailyPackActiveItemError : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        AppLogger.recordError(throwable)
    }
}
