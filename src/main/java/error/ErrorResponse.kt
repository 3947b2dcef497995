/*
 * Turns a failed HTTP call's error body into an ErrorResponse holding the message, subtitle and
 * title read from its nested "error" object.
 */
package error

import com.google.gson.annotations.SerializedName
import logging.AppLogger
import org.json.JSONObject
import retrofit2.HttpException

data class ErrorResponse(
    @SerializedName("message")
    val message: String?,
    @SerializedName("subtitle")
    val subtitle: String?,
    @SerializedName("title")
    val title: String?
) {
    override fun toString(): String = "Error(message=$message, subtitle=$subtitle, title=$title)"

    object ErrorParser {
        /**
         * Throwables other than HttpException return null, and failures while reading or parsing
         * the body, such as malformed JSON, are logged and also return null.
         */
        fun parse(error: Throwable): ErrorResponse? {
            return try {
                if (error !is HttpException) return null

                // A missing body is parsed as an empty JSON object, which produces an
                // ErrorResponse with all fields null rather than a null result.
                val errBody = error.response()?.errorBody()?.string() ?: "{}"
                val jsonObj = JSONObject(errBody)
                val errObj = jsonObj.optJSONObject("error")
                val subtitle = errObj?.optString("subtitle")
                val message = errObj?.optString("message")
                val title = errObj?.optString("title")

                ErrorResponse(
                    message,
                    subtitle,
                    title
                )
            } catch (ex: Exception) {
                AppLogger.log(ex)
                return null
            }
        }
    }
}
