/*
 * Wraps the request body stream of an HttpURLConnection so writes pass through while their sizes
 * are summed. For small JSON or plain-text request bodies, the bytes are also copied into a
 * buffer. If opening the stream fails, the constructor fills eventData with the URL, status and
 * response headers, dispatches it unfiltered and rethrows. A normal close only stores requestSize
 * and the captured body in eventData and dispatches nothing. Those values stay in the map the
 * caller passed in.
 */
package app.net

import java.io.ByteArrayOutputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URLConnection
import java.util.HashMap
import java.util.Locale

class NetworkOutputStream(
    urlConn: HttpURLConnection,
    private val eventData: HashMap<String, Any?>
) : OutputStream() {
    private var stream: OutputStream? = null
    /**
     * Captured request bytes. Set to null the first time a write finds capture not allowed, so
     * capture never restarts.
     */
    private var bodyBuffer: ByteArrayOutputStream? = ByteArrayOutputStream()
    private val connection: URLConnection? = urlConn
    /**
     * 0 means nothing has been written yet; close records requestSize only when this is greater
     * than 0.
     */
    private var bytesWritten: Long = 0
    init{
        try {
            // On failure, each field is gathered in its own try so one missing value does not stop
            // the rest. The event is dispatched without rule filtering, and the original exception
            // is rethrown.
            this.stream = urlConn.outputStream
        } catch (e: Exception) {
            try {
                val eventData = this.eventData
                val http = connection as? HttpURLConnection
                if (http != null) {
                    // A targetUrl already set by the caller is kept.
                    if (!eventData.containsKey("targetUrl")) {
                        eventData["targetUrl"] = http.url.toString()
                    }
                    try {
                        val statusCode = http.responseCode
                        eventData["responseStatusCode"] = statusCode
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    try {
                        val statusMessage = http.responseMessage
                        eventData["responseStatusText"] = statusMessage
                    } catch (_: Exception) {
                        // fall back to the message of the failed output stream request
                        eventData["responseStatusText"] = e.message
                    }
                    try {
                        val headersMap = HashMap<String, Any?>()
                        val headerFields = http.headerFields
                        headerFields?.map {
                            it.key?.let { key ->
                                headersMap[key.lowercase(Locale.getDefault())] = it.value.toString().drop(1).dropLast(1)
                            }
                        }
                        eventData["rsh"] = headersMap
                    } catch (e: Exception) {}
                }
                EventDispatcher.dispatch("com.conviva.network.NETWORK_EVENT", eventData)
            } catch (_: Exception) {
                // do not mess with app business logic
            }
            throw e
        }

    }

    /**
     * A null Content-Type request property throws inside the try, so this returns false and
     * capture stops.
     */
    private fun shouldCaptureBody(): Boolean {
        return try {
            val http = connection
            val shouldCaptureBody =  MonitorConfig.captureRequestBody

            // Content-Type here is the request property set by the caller, not a response header.
            // bytesWritten already includes the current write, so the write that brings the total
            // to 10000 ends capture and the buffer is discarded.
            val shouldCapture = shouldCaptureBody && http is HttpURLConnection &&
                http.getRequestProperty("Content-Type")!!.let { it.contains("json") || it.contains("text/plain") } &&
                bytesWritten > 0 && bytesWritten < 10000
            shouldCapture
        } catch (e: Exception) {
            false
        }
    }

    override fun close() {
        // If closing the delegate throws, the exception propagates and neither requestSize nor rqb
        // is recorded.
        this.stream?.close()
        val size: Long = bytesWritten
        val eventData = this.eventData
        try {
            if (size > 0) eventData["requestSize"] = size
            if (bodyBuffer != null && bodyBuffer!!.size() > 0 ) {
                // The captured bytes are decoded as UTF-8.
                val capturedBody = bodyBuffer!!.toByteArray().toString(Charsets.UTF_8)
                eventData["rqb"] = capturedBody
            }
        } catch (e: Exception) {
            // do not mess with app business logic
        }
        
        try {
            // Released only after its contents are copied into eventData.
            bodyBuffer?.close()
            bodyBuffer = null
        } catch (e: Exception) {
            // do not mess with app business logic
        }
    }

    override fun flush() {
        stream?.flush()
        try {
            bodyBuffer?.flush()
        } catch (e: Exception) {
            // do not mess with app business logic
        }
    }

    override fun write(oneByte: Int) {
        // Counting follows the delegate call, so a write that throws is neither counted nor
        // captured.
        stream?.write(oneByte)
        bytesWritten += 1
        val shouldCapture = shouldCaptureBody()
        try {
            if (shouldCapture) {
                bodyBuffer?.write(oneByte)
            } else if (bodyBuffer != null) {
                bodyBuffer?.close()
                bodyBuffer = null
            }
        } catch (e: Exception) {
            // do not mess with app business logic
        }
    }

    override fun write(buffer: ByteArray?) {
        stream?.write(buffer)

        try {
            // A null buffer adds 0.
            bytesWritten += (buffer?.size ?: 0).toLong()
        } catch (e: Exception) {
            // do not mess with app business logic
        }
        
        if (buffer != null) {
            val length = buffer.size
            val shouldCapture = shouldCaptureBody()
            try {
                if (shouldCapture) {
                    // The whole array is captured, matching the full size added above.
                    bodyBuffer?.write(buffer, 0, length)
                } else if (bodyBuffer != null) {
                    bodyBuffer?.close()
                    bodyBuffer = null
                }
            } catch (e: Exception) {
                // do not mess with app business logic
            }
        }
    }

    override fun write(buffer: ByteArray, offset: Int, count: Int) {
        stream?.write(buffer, offset, count)
        try {
            // The count is added as given. For a 5-byte write at offset 2 of a 10-byte array, 5 is
            // added and bytes 2 through 6 are captured.
            bytesWritten += count
        } catch (e: Exception) {
            // do not mess with app business logic
        }
        
        val shouldCapture = shouldCaptureBody()
        try {
            if (shouldCapture) {
                bodyBuffer?.write(buffer, offset, count)
            } else if (bodyBuffer != null) {
                bodyBuffer?.close()
                bodyBuffer = null
            }
        } catch (e: Exception) {
            // do not mess with app business logic
        }
    }
}
