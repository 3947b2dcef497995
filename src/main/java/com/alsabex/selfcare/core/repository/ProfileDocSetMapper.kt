/*
 * Returns the file_id text from the response and first logs it under the ProfileDocSetApi tag.
 */
package com.alsabex.selfcare.core.repository

import org.json.JSONObject
import logging.AppLogger

internal object ProfileDocSetMapper : (JSONObject) -> String {
    override fun invoke(json: JSONObject): String =
        json.optString("file_id").also { fileId ->
            AppLogger.forTag("ProfileDocSetApi").log("fileId : $fileId")
        }
}
