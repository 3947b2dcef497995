/*
 * Wraps the outcome of a transport call as a success flag, a result code and an optional
 * TransportLayerException. ResultFactory builds successful results from a plain code, and failed
 * results from a BaseApiException by copying that exception's error fields into a
 * TransportLayerException. The companion holds a ready-made success result with code 0.
 */
package app.apierror

import com.alsabex.api.http.exception.BaseApiException
import com.alsabex.api.http.exception.HttpStatusDetailedException
import com.alsabex.api.http.exception.HttpStatusException
import com.alsabex.api.http.exception.InvalidUserException
import com.alsabex.api.http.exception.LogicLevelException
import com.alsabex.api.http.exception.TransportLevelException
import com.alsabex.selfcare.core.controller.transport.TransportLayerException

class TransportResult(
    val success: Boolean,
    val code: Int,
    val exception: TransportLayerException?
) {
    object ResultFactory {
        fun fromCode(resultCode: Int): TransportResult =
            TransportResult(success = true, code = resultCode, exception = null)

        /**
         * Always returns a failed result with code -1. A null argument gives a failed result with
         * no exception attached, so callers should check success rather than the exception.
         */
        fun fromApiException(considerException: BaseApiException?): TransportResult {
            // Branches are tried in order, so the detailed case is checked first and copies every
            // field it carries. The other listed kinds pass only their error code, and any
            // unlisted subtype gets error code -1.
            val exception: TransportLayerException? = when (considerException) {
                null -> null
                is HttpStatusDetailedException -> TransportLayerException(
                    considerException.errorCode,
                    considerException.httpCode,
                    considerException.errorTitle,
                    considerException.errorMessage,
                    considerException.errorDetails,
                    considerException.updateForbiddenCountdown,
                    considerException.errorImg,
                    considerException.blockUntil,
                    considerException.errorData,
                    considerException.actionsData
                )
                is HttpStatusException -> TransportLayerException(considerException.errorCode)
                is TransportLevelException -> TransportLayerException(considerException.errorCode)
                is LogicLevelException -> TransportLayerException(considerException.errorCode)
                is InvalidUserException -> TransportLayerException(considerException.errorCode)
                else -> TransportLayerException(-1)
            }

            return TransportResult(success = false, code = -1, exception = exception)
        }
    }

    companion object {
        /**
         * Built once and shared, which is harmless because every property is read-only.
         */
        val defaultResult: TransportResult = ResultFactory.fromCode(0)
    }
}
