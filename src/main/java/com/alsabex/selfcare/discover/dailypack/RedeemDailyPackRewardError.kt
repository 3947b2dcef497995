/*
 * Error callback that only records the throwable through AppLogger, changing no state.
 */
package com.alsabex.selfcare.discover.dailypack

import logging.AppLogger

internal object RedeemDailyPackRewardError : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        AppLogger.recordError(throwable)
    }
}
