package app.net

import com.newrelic.agent.android.instrumentation.URLConnectionInstrumentation
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import javax.net.ssl.HttpsURLConnection

/**
 * Instrument java.net.URLConnection for network monitoring and dispatch failed connection attempts as network events.
 */
object ConnectionOpener {
    @JvmStatic
    @Throws(IOException::class)
    fun open(url: java.net.URL): java.net.URLConnection {
        return ConnectionTracker.openTracked(url)
    }

    @JvmStatic
    @Throws(IOException::class)
    fun openStream(url: java.net.URL): InputStream {
        val openConnection = ConnectionTracker.openTracked(url)
        return openConnection.inputStream
    }

    object ConnectionTracker {
        @Throws(IOException::class)
        fun openTracked(url: URL): URLConnection {
            // Start the timer.
            val timer = Timer2()

            // Use the New Relic agent to open and instrument the connection.
            val conn: URLConnection = try {
                URLConnectionInstrumentation.openConnection(url.openConnection())
            } catch (e: Exception) {
                // Only a failure to open is reported here. The inner catch swallows any dispatch
                // error, so the caller always receives the original exception from the rethrow
                // below.
                try {
                    // Stop the timer.
                    timer.stop()

                    val data = HashMap<String, Any?>()
                    //  the target URL.
                    if (!data.containsKey("targetUrl")) data.put("targetUrl", url.toString())


                    data.put("responseStatusText", e.message)
                    data.put("requestTimestamp", timer.startMillis)
                    data.put("responseTimestamp", timer.endMillis)
                    data.put("duration", timer.elapsedMillis())

                    EventDispatcher.dispatch("com.conviva.network.NETWORK_EVENT",data)

                } catch (e1: Exception) {
                }
                throw e
            }

            // HttpsURLConnection extends HttpURLConnection, so it must be tested first. Filtered
            // URLs and non-HTTP connections are returned unwrapped, and any wrapping error falls
            // back to the instrumented connection.
            return try {
                //  URLConnection is abstract and decouples implementation functionality from the API,
                //  only HTTP and HTTPs are wrapped
                if (MonitorConfig.urlFilter.matches(url.toString()) == false)
                        when (conn) {
                            is HttpsURLConnection -> TrackedHttpsConnection(conn, url) // HTTPS connection
                            is HttpURLConnection -> TrackedHttpConnection(url, conn)// HTTP connection

                            else -> {
                                conn
                            }
                        }
                else
                        conn
            } catch (e: Exception) {
                conn
            }
        }

    }
}
