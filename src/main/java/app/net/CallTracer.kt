package app.net

import okio.Buffer as Buffer2
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response

/**
 * Instrument okhttp3.Call for network monitoring and dispatch the network metrics as events.
 */
object CallTracer {

    /** The request logger, as the Java callbacks reach it. */
    @JvmField
    internal val logger = RequestLogger

    /**
     * Dispatch the okhttp3 network call as a network event.
     */
    internal object RequestLogger {
        /**
         * Builds one network event from a finished or failed call. Each step catches its own
         * exceptions, so a bad header or body only drops that field, and the outer catch keeps
         * logging from ever throwing into the caller.
         */
        @JvmStatic
        fun logEvent(request: Request, response: Response?, timer: Timer2, responseMessage: String?) {
            try {
                // Check excluded urls, for those exclude adding any network logs
                synchronized(MonitorConfig.lock) {
                    // Excluded URLs return before the timer is stopped, so no event is dispatched
                    // for them at all.
                    if (MonitorConfig.urlFilter.matches(request.url.toString()))
                        return
                }

                // Stop the timer.
                timer.stop()

                val response_rsh: MutableMap<String?, String?> = HashMap<String?, String?>()
                val request_rqh: MutableMap<String?, String?> = HashMap<String?, String?>()

                // Stays 0 when there is no response, so failed calls report status code 0.
                var response_rc = 0
                var response_size: Long = 0
                var response_ct: String? = null
                if (response != null) {
                    try {
                        response_rc = response.code
                        if (response.body == null) {
                            response_size = 0
                            response_ct = null
                        } else {
                            // OkHttp reports -1 when the length is unknown. Such a size is left
                            // out of the event and blocks body capture below.
                            response_size = response.body!!.contentLength()
                            response_ct = response.body!!.contentType()?.toString()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                var request_url: String? = null
                var request_method: String? = null
                var request_rqb: String? = null
                var request_ct: String? = null
                var request_size: Long = 0
                try {
                    request_url = request.url.toUrl().toString()
                    request_method = request.method
                    if (request.body == null) {
                        request_size = 0L
                    } else {
                        request_size = request.body!!.contentLength()
                        request_ct = request.body!!.contentType()?.toString()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // Get the request body only if it's a plaintext or json media type, and the Content-Length is positive and not over 10k bytes.
                if ((request_ct != null)) {
                    try {
                        // Capture needs the flag and a declared length of 1 to 10000 bytes, so an
                        // unknown (-1) or empty body is never read.
                        if ((
                            (MonitorConfig.captureRequestBody)
                                &&
                                (request_ct.contains("json") || request_ct.contains("text/plain"))
                                &&
                                ((1L <= request_size) && (10000 >= request_size))
                            )
                        ) {
                            // The body is written from a rebuilt request into a separate buffer
                            // rather than read through the call itself.
                            val sanitizedBuilder = request.newBuilder()
                            val sanitizedRequest: Request
                            if (sanitizedBuilder !is Request.Builder) {
                                val b1 = sanitizedBuilder.build()
                                sanitizedRequest = b1
                            } else {
                                val b2 = OkHttp3Instrumentation.build(sanitizedBuilder)
                                sanitizedRequest = b2
                            }
                            val requestBodyCopy = sanitizedRequest.body
                            if (requestBodyCopy != null) {
                                val bodyBuffer = Buffer2()
                                requestBodyCopy.writeTo(bodyBuffer)
                                request_rqb = bodyBuffer.readUtf8()
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // Get the response headers.
                if (response != null) {
                    try {
                        for (i in 0 until response.headers.size) {
                            response_rsh.put(response.headers.name(i).lowercase(), response.headers.value(i))
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // Get the response body only if it's a plaintext or json media type, and the Content-Length is positive and not over 10k bytes.
                var response_rsb: String? = null
                if ((response_ct != null)) {
                    try {
                        if ((
                            (MonitorConfig.captureResponseBody)
                                && (response_ct.contains("json") || response_ct.contains("text/plain"))
                                && ((1L <= response_size) && (10000 >= response_size))
                            )
                        ) {
                            // peekBody copies without consuming, so the caller can still read the
                            // body. The 1 to 10000 byte length check above bounds the copy despite
                            // the unlimited argument.
                            response_rsb = response!!.peekBody(Long.MAX_VALUE).string() // Get the response as a string.
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // Get the request headers.
                try {
                    for (i in 0 until request.headers.size) {
                        // Names are lowercased, so headers differing only in case collapse into
                        // one key and the last value wins.
                        request_rqh.put(request.headers.name(i).lowercase(), request.headers.value(i))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // Also, include the request headers that OkHttp added automatically.
                try {
                    if (response != null) {
                        val networkRequest = response.request
                        if (networkRequest != null) {
                            val networkHeaders = networkRequest.headers
                            if (networkHeaders != null) {
                                // Runs after the application headers, so a header OkHttp set on
                                // the network request overwrites an application value under the
                                // same lowercase name.
                                for (pair in networkRequest.headers) {
                                    request_rqh.put(pair!!.first.lowercase(), pair!!.second)

                                }
                            }

                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // Create the data map and add the data we've collected.
                val data = HashMap<String, Any?>()

                data.put("requestTimestamp", timer.startMillis)
                if ((timer.endMillis > 0))
                    data.put("responseTimestamp", timer.endMillis)

                if ((request_url != null))
                    data.put("targetUrl", request_url)
                if ((request_method != null))
                    data.put("method", request_method)
                if ((request_rqb != null))
                    data.put("rqb", request_rqb)
                if ((!request_rqh.isEmpty()))
                    data.put("rqh", request_rqh as MutableMap<String, String?>)
                // Leaves out the -1 unknown length.
                if ((request_size >= 0))
                    data.put("requestSize", request_size)
                if ((request_ct != null))
                    data.put("contentType", request_ct)

                // Only positive durations are sent. An interval under 0.0005 ms rounds to 0 and is
                // omitted.
                if ((timer.elapsedMillis() > 0))
                    data.put("duration", timer.elapsedMillis())
                if ((response_rc >= 0))
                    data.put("responseStatusCode", response_rc)
                if ((response_size >= 0))
                    data.put("responseSize", response_size)
                if ((response_rsb != null))
                    data.put("rsb", response_rsb)
                if ((!response_rsh.isEmpty()))
                    data.put("rsh", response_rsh as MutableMap<String, String?>)
                if ((responseMessage != null))
                    data.put("responseStatusText", responseMessage)

                // Rule evaluation reads MonitorConfig.eventLog under the same lock that guards the
                // URL filter, so a configuration update is never seen halfway.
                val newData = synchronized(MonitorConfig.lock) { RuleEvaluator.filterByRules(data, MonitorConfig.eventLog) }

                // Send the data as a network event.
                EventDispatcher.dispatch("com.conviva.network.NETWORK_EVENT", newData)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Enqueue the call for asynchronous execution, with the callback wrapped so the call gets logged.
     *
     * @param call: A Call object that will be enqueued asynchronously.
     * @param responseCallback: The callback that receives discrete events for a call.
     */
    @JvmStatic
    fun enqueue(call: Call, responseCallback: Callback) {
        // Start the timer.
        val timer = Timer2()

        // The timer starts here, before the call is queued, and is handed to the wrapping
        // callback.
        call.enqueue(TrackingCallback(responseCallback, timer))
    }

    /**
     * Submit the call for synchronous execution.
     *
     * @param call: A Call object that will be executed.
     * @return the Response of the executed call.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun execute(call: Call): Response {
        // Start the timer.
        val timer = Timer2()

        // A failure is logged with no response and the exception message as status text, then
        // rethrown unchanged. logEvent never throws, so logging cannot replace the call's own
        // result or exception.
        try {
            // Submit the call for synchronous execution.
            val response = call.execute()
            // dispatch the network event
            RequestLogger.logEvent(call.request(), response, timer, null)
            return response
        } catch (e: IOException) {
            // dispatch the network event failure if there is network error, timeout etc.
            RequestLogger.logEvent(call.request(), null, timer, e.message)
            e.printStackTrace()
            throw e
        }
    }
}
