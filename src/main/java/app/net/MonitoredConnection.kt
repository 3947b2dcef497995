/*
 * Wraps one HttpURLConnection together with a headers map, a copy of its request properties and a
 * timer. The failure report, the response stream and the request stream all share these. connect()
 * hands off to the wrapped connection; if that throws, it records the failure in headers,
 * dispatches it through EventDispatcher and rethrows the original exception. openResponse() passes
 * the same headers, properties and timer to a new stream.
 */
package app.net

import java.net.HttpURLConnection
import java.util.HashMap
import java.util.LinkedHashMap

open class MonitoredConnection(urlConn: HttpURLConnection) {

    val connection: HttpURLConnection = urlConn

    val headers = HashMap<String, Any?>().also { headers ->

        try {
            headers["targetUrl"] = urlConn.url
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * The copy is taken at construction, so the connection must not be connected yet, because
     * URLConnection.getRequestProperties throws IllegalStateException after connecting.
     */
    val requestProperties = LinkedHashMap(urlConn.requestProperties)

    val timer = Timer2()

    fun connect() {

        val urlConnection = connection
        val timer = this.timer

        try {

            urlConnection.connect()

        } catch (ex: Exception) {

            // Report the failed connection attempt, then rethrow the original error
            try {

                timer.stop()

                val listener = EventDispatcher.listener
                val headers = this.headers

                if (!headers.containsKey("targetUrl")){
                    headers["targetUrl"] = urlConnection.url.toString()
                }

                headers["responseStatusText"] = ex.message

                headers["requestTimestamp"] = timer.startMillis
                headers["responseTimestamp"] = timer.endMillis
                headers["duration"] = timer.elapsedMillis()

                EventDispatcher.dispatch("com.conviva.network.NETWORK_EVENT", headers)

            } catch (ignored: Exception) {
            }

            throw ex
        }
    }

    fun openResponse() = NetworkInputStream(connection, requestProperties, timer, headers)

}
