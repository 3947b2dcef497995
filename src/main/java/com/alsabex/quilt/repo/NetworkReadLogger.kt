/*
 * Logs that a response came from the network, without inspecting the response.
 */
package com.alsabex.quilt.repo

import logging.AppLogger
import com.alsabex.quilt.repo.model.QuiltResponseV2

object NetworkReadLogger : (QuiltResponseV2) -> Unit {
    override fun invoke(response: QuiltResponseV2) {
        AppLogger.info("Response from network!")
    }
}
