/*
 * Guards each network call and turns unwanted results into the app's API exceptions. intercept
 * first rethrows a stored outage exception while its blockUntil time has not passed, then refuses
 * to call out without connectivity, then proceeds and reads the whole body without consuming it.
 * checkBody, a 403 check and validateResponse then run in that order. The shared
 * OutageState.blockingException is set by validateResponse on a 503 and cleared by intercept once
 * no block applies.
 */
package app.network2

import com.alsabex.api.http.exception.BaseApiException
import com.alsabex.api.http.exception.HttpStatusDetailedException
import com.alsabex.api.http.exception.HttpStatusException
import com.alsabex.api.http.exception.InvalidUserException
import com.alsabex.api.http.exception.NetworkException
import com.alsabex.api.http.exception.NoConnectionException
import com.alsabex.api.http.exception.ServerNotFoundException
import com.alsabex.selfcare.AmApplication
import device.NetworkUtils
import errors.ErrorResponse
import java.io.IOException
import java.net.HttpURLConnection
import java.net.UnknownHostException
import java.nio.charset.Charset
import java.util.Calendar
import java.util.TimeZone
import logging.AppLogger
import okhttp3.Interceptor
import okhttp3.Response
import org.json.JSONException
import outage.OutageState

class ResponseValidationInterceptor : Interceptor {
    companion object {

        @JvmStatic
        fun validateResponse(response: Response, body: String?) {
            val statusCode = response.code
            val sent = response.sentRequestAtMillis
            val received = response.receivedResponseAtMillis
            if (isValidStatusCode(statusCode)) {
                return
            }
            if (!body.isNullOrBlank()) {
                var errorResponse: ErrorResponse? = null
                if (statusCode != 204) {
                    try {
                        errorResponse = ErrorResponse(body)
                    } catch (ignored: JSONException) {
                    }
                }
                if (errorResponse != null) {
                    val httpEx = HttpStatusDetailedException(
                        statusCode,
                        "Unexpected HTTP(S) result: $response",
                        errorResponse
                    )

                    // Only the first 503 is recorded; a later one leaves the stored exception and
                    // its blockUntil in place until intercept clears it.
                    if (httpEx.httpCode == HttpURLConnection.HTTP_UNAVAILABLE) {
                        if (OutageState.blockingException == null) {
                            OutageState.blockingException = httpEx
                        }
                    }
                    throw httpEx

                }
            }
            throw HttpStatusException(statusCode, "Unexpected HTTP(S) result: $response")
        }

        private fun isValidStatusCode(statusCode: Int): Boolean {
            return statusCode == HttpURLConnection.HTTP_OK || statusCode == HttpURLConnection.HTTP_CREATED || statusCode == HttpURLConnection.HTTP_NO_CONTENT
        }

        @JvmStatic
        fun checkBody(response: Response, body: String?) {
            val statusCode = response.code
            if (statusCode == 200 && response.body == null) {
                throw HttpStatusException(statusCode, "Unexpected empty response body")
            }

            if (statusCode == 200 && body == null) {
                throw HttpStatusException(statusCode, "Unexpected empty response body")
            }
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        var respBodyString: String? = null
        if (OutageState.blockingException != null && OutageState.blockingException!!.blockUntil != 0L) {
            val currentTime = Calendar.getInstance()
            currentTime.timeZone = TimeZone.getTimeZone("UTC")
            // blockUntil is compared with the current epoch milliseconds; until it passes, the
            // stored exception is rethrown without touching the network.
            if (currentTime.timeInMillis <= OutageState.blockingException!!.blockUntil) {
                throw OutageState.blockingException as HttpStatusDetailedException
            }
        }
        // Reached only when no block applies, so an outage whose time has passed, or whose
        // blockUntil is zero, is forgotten before this call.
        OutageState.blockingException = null

        if (!NetworkUtils.isConnected(AmApplication.instance)) {
            throw NoConnectionException()
        }

        try {
            val request = chain.request()

            // Obtain the response
            val response: Response = chain.proceed(request)
            if (response.code != HttpURLConnection.HTTP_OK) {
                AppLogger.tag("LegacySentinel").debug("${request.url} + Code: ${response.code}")
            }

            // request(Long.MAX_VALUE) buffers the whole body. Reading a clone of that buffer
            // leaves the original bytes for whoever consumes the returned response.
            val source = response.body?.source()
            source?.request(Long.MAX_VALUE)
            val buffer = source?.buffer

            respBodyString = buffer?.clone()?.readString(Charset.forName("UTF-8"))
            val statusCode = response.code

            // Order matters: an empty 200 is rejected first, then 403 becomes InvalidUserException
            // before generic status validation. On any failure the body is closed before
            // rethrowing, releasing the connection.
            try {
                checkBody(response, respBodyString)
                if (statusCode == 403) throw InvalidUserException()
                validateResponse(response, respBodyString)
            } catch (validationException: Exception) {
                response.body?.close()
                throw validationException
            }

            return response

        } catch (apiException: BaseApiException) {
            // The app's own API exceptions are IOExceptions too; they reach the caller unwrapped.
            throw apiException
        } catch (unknownHostException: UnknownHostException) {
            // UnknownHostException is an IOException, so it must be caught before the generic
            // branch to become ServerNotFoundException.
            AppLogger.tag("LegacySentinel")
                .debug("Http Method failed ${unknownHostException.message}")
            throw ServerNotFoundException()

        } catch (netIoException: IOException) {
            // Any other I/O failure, including one from chain.proceed, is wrapped in
            // NetworkException.
            AppLogger.tag("LegacySentinel")
                .debug("Http Method failed ${netIoException.message}")
            throw NetworkException(netIoException)
        }
    }
}
