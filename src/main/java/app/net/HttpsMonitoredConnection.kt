/*
 * Keeps an HTTPS-typed reference to the same connection that the base class monitors.
 */
package app.net

import javax.net.ssl.HttpsURLConnection

class HttpsMonitoredConnection(urlConn: HttpsURLConnection) : MonitoredConnection(urlConn) {

    val httpsConnection = urlConn
}
