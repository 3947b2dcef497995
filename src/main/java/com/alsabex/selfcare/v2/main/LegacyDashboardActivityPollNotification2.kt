/*
 * Passes the throwable to AppLogger.d and does nothing else, so the error goes no further.
 */
package com.alsabex.selfcare.v2.main

import logging.AppLogger

object LegacyDashboardActivityPollNotification2 : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        AppLogger.d(throwable)
    }
}
