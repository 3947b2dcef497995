/*
 * Wraps the response stream of an HttpURLConnection so reads pass through unchanged while their
 * sizes are summed. For small JSON or plain-text bodies, the bytes are also copied into a buffer.
 * Construction opens the stream and records request details into eventData. On close, or on a
 * failure to open, the timer stops, status, timing, size and the captured body are added, and
 * eventData is dispatched after being filtered against MonitorConfig.eventLog. Every monitoring
 * step swallows its own errors, while errors from the wrapped stream still reach the caller.
 */
package app.net

import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URLConnection
import java.util.HashMap
import java.util.Locale

class NetworkInputStream(
    urlConn: HttpURLConnection,
    private val requestHeaders: LinkedHashMap<String, List<String>>,
    private val timer: Timer2,
    private val eventData: HashMap<String, Any?>
) : InputStream() {
    /**
     * The delegate. When it is null, the overrides act as an empty stream: available returns 0,
     * read returns -1 and skip returns 0.
     */
    private var stream: InputStream? = null
    private val connection: URLConnection? = urlConn
    /**
     * -1 means nothing has been counted yet, so reportEvent omits responseSize. The first counted
     * read lifts it through maxOf: reading 512 bytes gives maxOf(-1, 0) + 512 = 512.
     */
    private var bytesRead: Long = -1
    /**
     * Holds captured response bytes. It is set to null for good the first time a read finds
     * capture not allowed, so capture never resumes on this stream.
     */
    private var bodyBuffer: ByteArrayOutputStream? = ByteArrayOutputStream(0)
    /**
     * Response Content-Type, filled in by captureRequestInfo. While it is null, shouldCaptureBody
     * stays false.
     */
    private var contentType: String? = null

    init {
        try {
            // On failure the error stream is kept and the event is reported with whatever status
            // is available. The original exception is then rethrown, so the caller sees the same
            // failure.
            this.stream = urlConn.inputStream
        } catch (e: Exception) {
            this.stream = (this.connection as HttpURLConnection).errorStream
            this.reportEvent()
            throw e;
        }
        // Runs once the stream is open, so contentType from the response headers is known before
        // the first read decides on capture.
        captureRequestInfo()
    }

    override fun available(): Int {
        return stream?.available() ?: 0
    }
    /**
     * Capture needs the response-body flag, a JSON or text/plain response type, and a running
     * total between 1 and 9999 bytes. Reads add to bytesRead before calling this, so a body that
     * reaches 10000 bytes turns capture off and drops its buffer. As a result, rsb is reported
     * only for smaller bodies.
     */
    fun shouldCaptureBody(): Boolean {
        return try {
            val shouldCaptureBody =  MonitorConfig.captureResponseBody
            val isHTTP = connection is HttpURLConnection
            shouldCaptureBody && isHTTP && contentType != null &&
                    (contentType!!.contains("json") || contentType!!.contains("text/plain")) &&
                    bytesRead > 0 && bytesRead < 10000
        } catch (e: Exception) {
            false
        }
    }
    /**
     * If closing the delegate throws, the event is still reported before the exception is
     * rethrown. Otherwise it is reported after a normal close. The buffer is released last so
     * reportEvent can read it first.
     */
    override fun close() {
        try {
            this.stream?.close()
        } catch (e: Exception) {
            this.reportEvent()
            throw e
        }
        this.reportEvent()
        try {
            bodyBuffer?.close()
            bodyBuffer = null
        } catch (e: Exception) {
            // ignore
        }

    }

    private fun reportEvent() {
        try {
            // The timer is stopped first so endMillis and elapsedMillis are final. Request info is
            // then refreshed, which rebuilds rsh and rqh, before status and timing are added.
            this.timer.stop()
            this.captureRequestInfo()
            val isHTTP = connection is HttpURLConnection
            if (isHTTP) {
                val http = connection as HttpURLConnection
                this.eventData["responseStatusCode"] = http.responseCode
                this.eventData["responseStatusText"] = http.responseMessage
                this.eventData["responseTimestamp"] = this.timer.endMillis
                this.eventData["duration"] = this.timer.elapsedMillis()
                // Left out when no byte was counted.
                if (bytesRead >= 0) {
                    this.eventData["responseSize"] = bytesRead
                }
                try {
                    if (bodyBuffer != null && bodyBuffer!!.size() > 0 ) {
                        // The captured bytes are decoded as UTF-8.
                        val capturedBody = bodyBuffer!!.toByteArray().toString(Charsets.UTF_8)
                        this.eventData["rsb"] = capturedBody
                    }
                } catch (_: Exception) {
                    // do not mess with app business logic
                }

            }
            // Only the reference is taken while holding the lock. filterByRules then works on that
            // array with the lock released.
            val eventLog = synchronized(MonitorConfig.lock) {
                MonitorConfig.eventLog
            }
            EventDispatcher.dispatch(
                "com.conviva.network.NETWORK_EVENT",
                RuleEvaluator.filterByRules(eventData, eventLog)
            )
        } catch (_: Exception) {
                // do not mess with app business logic
        }
    }

    /**
     * Fills both request fields and response headers. rsh and rqh are rebuilt on each call, while
     * a targetUrl already set by the caller is kept.
     */
    private fun captureRequestInfo() {
        try {
            val http = connection as? HttpURLConnection
            // do not mess with app business logic
            if (http != null) {
                if (!this.eventData.containsKey("targetUrl")) {
                    this.eventData["targetUrl"] = http.url?.toString()
                }
                this.eventData["method"] = http.requestMethod
                this.eventData["contentType"] = http.contentType
                this.eventData["requestTimestamp"] = this.timer.startMillis
                try {
                    val headersMap = HashMap<String, Any?>()
                    val headerFields = http.headerFields
                    headerFields?.map {
                        // Entries with a null key are skipped. Each value list is turned into its
                        // toString form with the outer brackets removed, so [application/json;
                        // charset=utf-8] becomes "application/json; charset=utf-8". Names are
                        // lowercased in the default locale, so names differing only in case
                        // overwrite each other.
                        it.key?.let { key ->
                            headersMap[key.lowercase(Locale.getDefault())] = it.value.toString().drop(1).dropLast(1)
                            if (key.lowercase(Locale.getDefault()) == "content-type") {
                                // The stored contentType is this bracket-stripped text, which
                                // shouldCaptureBody scans for "json" or "text/plain".
                                contentType = headersMap[key.lowercase(Locale.getDefault())] as? String?
                            }
                        }
                    }
                    this.eventData["rsh"] = headersMap
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            try {
                val requestHeadersMap = HashMap<String, Any?>()
                // Uses the same lowercasing and bracket stripping as the response headers.
                this.requestHeaders.map { entry ->
                    requestHeadersMap[entry.key.lowercase(Locale.getDefault())] = entry.value.toString().drop(1).dropLast(1)
                }
                this.eventData["rqh"] = requestHeadersMap
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
            e.printStackTrace();
        }
    }

    override fun mark(readlimit: Int) {
        stream?.mark(readlimit)
    }

    override fun markSupported(): Boolean {
        return stream?.markSupported() ?: false
    }

    override fun read(): Int {
        // At end of stream the -1 leaves bytesRead unchanged.
        val byte = stream?.read() ?: -1
        if (byte != -1) {
            try {
                bytesRead = maxOf(bytesRead, 0L) + 1
            } catch (e: Exception) {
                // do not mess with app business logic
            }
        }
        
        // Checked after counting, so the byte that brings the total to 10000 already disables
        // capture.
        val shouldCapture = shouldCaptureBody()
        try {
            if (shouldCapture) {
                bodyBuffer?.write(byte)
            } else if (bodyBuffer != null) {
                bodyBuffer?.close()
                bodyBuffer = null
            }
        } catch (e: Exception) {
            // do not mess with app business logic
        }
        
        return byte
    }

    override fun reset() {
        stream?.reset()
        // Captured bytes are cleared along with rewinding the delegate, but bytesRead is not
        // rewound. Bytes read again therefore count twice toward responseSize and the 10000 limit.
        bodyBuffer?.reset()
    }

    override fun skip(n: Long): Long {
        // Skipped bytes count toward responseSize but are never captured.
        val skipped = stream?.skip(n) ?: 0
        if (skipped > 0) {
            try {
                bytesRead = maxOf(bytesRead, 0L) + skipped
            } catch (e: Exception) {
                // do not mess with app business logic
            }
        }
        return skipped
    }

    override fun read(b: ByteArray?): Int {
        // The number of bytes placed in b, or -1 at end of stream.
        val bytesInBuffer = stream?.read(b) ?: -1
        if (bytesInBuffer != -1) {
            try {
                bytesRead = maxOf(bytesRead, 0L) + bytesInBuffer
            } catch (e: Exception) {
                // do not mess with app business logic
            }
        }
        
        if (b != null) {
            val shouldCapture = shouldCaptureBody()
            try {
                if (shouldCapture) {
                    // Only the first bytesInBuffer bytes of b are new data, so only those are
                    // copied.
                    bodyBuffer?.write(b, 0, bytesInBuffer)
                } else if (bodyBuffer != null) {
                    bodyBuffer?.close()
                    bodyBuffer = null
                }
            } catch (e: Exception) {
                // do not mess with app business logic
            }
        }
        
        return bytesInBuffer
    }

    override fun read(b: ByteArray?, off: Int, len: Int): Int {
        // Despite its name, byte holds the count of bytes stored in b starting at off, or -1 at
        // end of stream.
        val byte = stream?.read(b, off, len) ?: -1
        if (byte != -1) {
            try {
                bytesRead = maxOf(bytesRead, 0L) + byte
            } catch (e: Exception) {
                // do not mess with app business logic
            }
        }
        
        if (b != null) {
            val shouldCapture = shouldCaptureBody()
            try {
                if (shouldCapture) {
                    bodyBuffer?.write(b, off, byte)
                } else if (bodyBuffer != null) {
                    bodyBuffer?.close()
                    bodyBuffer = null
                }
            } catch (e: Exception) {
                // do not mess with app business logic
            }
        }
        
        return byte
    }

}
