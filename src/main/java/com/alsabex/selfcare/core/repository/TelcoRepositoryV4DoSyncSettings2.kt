/*
 * Derives an error code from a Throwable and passes it to bonusDataCache.showBadgeCount.
 * TransportLevelException and LogicLevelException supply their own errorCode, and any other
 * throwable is logged and mapped to -1.
 */
package com.alsabex.selfcare.core.repository

import logging.AppLogger
import com.alsabex.api.http.exception.BaseApiException
import com.alsabex.api.http.exception.LogicLevelException
import com.alsabex.api.http.exception.TransportLevelException

internal class TelcoRepositoryV4DoSyncSettings2(val repository: TelcoRepositoryV4) : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        // Any throwable may arrive here; only the API exception subclasses carry an errorCode.
        val exception = throwable
        // This val is declared without a value, and each branch assigns it exactly once, which the
        // compiler checks before showBadgeCount reads it.
        val errorCode: Int
        // The branches are tested in order, so the first type that matches decides which errorCode
        // is read.
        if (exception is TransportLevelException) {
            errorCode = exception.errorCode
            AppLogger.tag("TelcoRepoV4")
                    .debug("getExceptionErrorCode: TransportLevelException, e=" + exception.message + ", errorCode=" + errorCode)
        } else if (exception is LogicLevelException) {
            errorCode = exception.errorCode
            AppLogger.tag("TelcoRepoV4")
                    .debug("getExceptionErrorCode: LogicLevelException, e=" + exception.message + ", errorCode=" + errorCode)
        } else {
            // This branch takes every remaining throwable, whether or not it is a
            // BaseApiException, and its log line carries no error code.
            AppLogger.tag("TelcoRepoV4")
                    .debug("getExceptionErrorCode: BaseApiException, e=" + exception.message)
            // With -1 as the fallback, a throwable without an errorCode, such as a plain
            // RuntimeException, still leads to a showBadgeCount call.
            errorCode = -1
        }
        repository.bonusDataCache.showBadgeCount(errorCode)
    }
}
