/*
 * Logs a failed cache save and returns the response it was built with, so the save error is not
 * passed on to subscribers.
 */
package com.alsabex.quilt.repo

import logging.AppLogger
import com.alsabex.quilt.repo.model.QuiltResponseV2

class CacheWriteErrorLogger(private val data: QuiltResponseV2) : (Throwable) -> QuiltResponseV2 {
    override fun invoke(throwable: Throwable): QuiltResponseV2 {
        AppLogger.error("Unable to save cache: ${throwable.message}")
        return data
    }
}
