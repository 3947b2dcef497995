/*
 * Logs after a cache save, and the response passes through unchanged.
 */
package com.alsabex.quilt.repo

import logging.AppLogger
import com.alsabex.quilt.repo.model.QuiltResponseV2

object CacheWriteLogger : (QuiltResponseV2) -> Unit {
    override fun invoke(response: QuiltResponseV2) {
        AppLogger.info("Cache saved")
    }
}
