/*
 * Does for HTTPS what TrackedHttpConnection does for HTTP: it stands in as an HttpsURLConnection
 * and forwards each call to the wrapped connection held in an HttpsMonitoredConnection. Plain HTTP
 * settings go through state.connection. TLS settings such as the cipher suite, certificates,
 * socket factory and hostname verifier go through state.httpsConnection, which is the same object.
 * connect() and the stream getters pass through the monitoring layer, so failed connects are
 * reported as events and all streams share one headers map and timer.
 */
package app.net

import java.io.InputStream
import java.net.URL
import java.security.Permission
import java.security.Principal
import java.security.cert.Certificate
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSocketFactory

/**
 * Takes the wrapped connection first and the URL second, the reverse of TrackedHttpConnection. url
 * only seeds the superclass.
 */
class TrackedHttpsConnection(urlc: HttpsURLConnection, url: URL) : HttpsURLConnection(url) {

    /**
     * Created at construction, so urlc must not be connected yet, or copying its request
     * properties throws IllegalStateException.
     */
    val state = HttpsMonitoredConnection(urlc)

    /**
     * Only the wrapped connection changes; state.requestProperties keeps its earlier value for
     * this field.
     */
    override fun addRequestProperty(field: String?, newValue: String?) {
        state.connection.addRequestProperty(field, newValue)
    }

    override fun setInstanceFollowRedirects(followRedirects: Boolean) {
        state.connection.instanceFollowRedirects = followRedirects
    }

    override fun getInstanceFollowRedirects(): Boolean {
        return state.connection.instanceFollowRedirects
    }

    override fun setChunkedStreamingMode(chunkLength: Int) {
        state.connection.setChunkedStreamingMode(chunkLength)
    }

    override fun setFixedLengthStreamingMode(contentLength: Int) {
        state.connection.setFixedLengthStreamingMode(contentLength)
    }

    override fun setFixedLengthStreamingMode(contentLength: Long) {
        state.connection.setFixedLengthStreamingMode(contentLength)
    }

    override fun usingProxy(): Boolean {
        return state.connection.usingProxy()
    }

    override fun getReadTimeout(): Int {
        return state.connection.readTimeout
    }

    override fun setReadTimeout(timeoutMillis: Int) {
        state.connection.readTimeout = timeoutMillis
    }

    override fun getConnectTimeout(): Int {
        return state.connection.connectTimeout
    }

    override fun setConnectTimeout(timeoutMillis: Int) {
        state.connection.connectTimeout = timeoutMillis
    }

    /**
     * Goes through the monitoring layer so that a failed attempt sends an event before the
     * exception is rethrown to the caller.
     */
    override fun connect() {
        state.connect()
    }

    /**
     * Closes only the wrapped connection and sends no event.
     */
    override fun disconnect() {
        state.connection.disconnect()
    }

    /**
     * Each call builds a new NetworkInputStream over the shared timer, headers and
     * request-property copy; nothing is cached between calls.
     */
    override fun getInputStream() = state.openResponse()

    override fun getContent(): Any? {
        return state.openResponse()
    }

    override fun getContent(types: Array<Class<*>?>?): Any? {
        return state.connection.getContent(types)
    }

    override fun getRequestMethod(): String {
        return state.connection.requestMethod
    }

    override fun setRequestMethod(method: String?) {
        state.connection.requestMethod = method
    }

    override fun setRequestProperty(field: String?, newValue: String?) {
        // The wrapped connection is updated first, so a null field or an already-connected state
        // throws there and the copy below stays unchanged.
        state.connection.setRequestProperty(field, newValue)

        val mcRequestProperties = state.requestProperties
        // Replaces the whole list for this key. Setting Accept to a and then to b leaves [b] in
        // the copy that openResponse() passes on.
        mcRequestProperties[field] = listOf(newValue)
    }

    override fun getRequestProperty(field: String?): String? {
        return state.connection.getRequestProperty(field)
    }

    /**
     * Returns the wrapped connection's map rather than the copy held in state.
     */
    override fun getRequestProperties(): MutableMap<String, MutableList<String>> {
        return state.connection.requestProperties
    }

    /**
     * Asking for the response code connects the wrapped connection implicitly, outside
     * state.connect(), so a failure here sends no event.
     */
    override fun getResponseCode(): Int {
        return state.connection.responseCode
    }

    override fun getResponseMessage(): String? {
        return state.connection.responseMessage
    }

    override fun getErrorStream(): InputStream? {
        return state.connection.errorStream
    }

    override fun getPermission(): Permission {
        return state.connection.permission
    }

    /**
     * Reports the wrapped connection's URL, not the url passed to the constructor.
     */
    override fun getURL(): URL {
        return state.connection.url
    }

    override fun getHeaderFields(): MutableMap<String, MutableList<String>> {
        return state.connection.headerFields
    }

    override fun setAllowUserInteraction(newValue: Boolean) {
        state.connection.allowUserInteraction = newValue
    }

    override fun getAllowUserInteraction(): Boolean {
        return state.connection.allowUserInteraction
    }

    override fun setUseCaches(newValue: Boolean) {
        state.connection.useCaches = newValue
    }

    override fun getUseCaches(): Boolean {
        return state.connection.useCaches
    }

    override fun setDefaultUseCaches(newValue: Boolean) {
        state.connection.defaultUseCaches = newValue
    }

    override fun getDefaultUseCaches(): Boolean {
        return state.connection.defaultUseCaches
    }

    override fun setDoInput(newValue: Boolean) {
        state.connection.doInput = newValue
    }

    override fun getDoInput(): Boolean {
        return state.connection.doInput
    }

    override fun setDoOutput(newValue: Boolean) {
        state.connection.doOutput = newValue
    }

    override fun getDoOutput(): Boolean {
        return state.connection.doOutput
    }

    override fun setIfModifiedSince(newValue: Long) {
        state.connection.ifModifiedSince = newValue
    }

    override fun getIfModifiedSince(): Long {
        return state.connection.ifModifiedSince
    }

    override fun getLastModified(): Long {
        return state.connection.lastModified
    }

    override fun getExpiration(): Long {
        return state.connection.expiration
    }

    override fun getHeaderFieldKey(posn: Int): String? {
        return state.connection.getHeaderFieldKey(posn)
    }

    override fun getHeaderField(key: String?): String? {
        return state.connection.getHeaderField(key)
    }

    override fun getHeaderField(posn: Int): String? {
        return state.connection.getHeaderField(posn)
    }

    override fun getHeaderFieldInt(field: String?, defaultValue: Int): Int {
        return state.connection.getHeaderFieldInt(field, defaultValue)
    }

    override fun getHeaderFieldDate(field: String?, defaultValue: Long): Long {
        return state.connection.getHeaderFieldDate(field, defaultValue)
    }

    override fun getHeaderFieldLong(field: String?, defaultValue: Long): Long {
        return state.connection.getHeaderFieldLong(field, defaultValue)
    }

    override fun getContentLength(): Int {
        return state.connection.contentLength
    }

    override fun getContentLengthLong(): Long {
        return state.connection.contentLengthLong
    }

    override fun getDate(): Long {
        return state.connection.date
    }

    override fun getContentEncoding(): String? {
        return state.connection.contentEncoding
    }

    override fun getContentType(): String? {
        return state.connection.contentType
    }

    /**
     * Available only once the handshake is done; before that, HttpsURLConnection throws
     * IllegalStateException.
     */
    override fun getCipherSuite(): String {
        return state.httpsConnection.cipherSuite
    }

    override fun getLocalPrincipal(): Principal? {
        return state.httpsConnection.localPrincipal
    }

    override fun getLocalCertificates(): Array<Certificate>? {
        return state.httpsConnection.localCertificates
    }

    /**
     * Returns the factory stored on the wrapped connection, which is the one that opens the
     * socket.
     */
    override fun getSSLSocketFactory(): SSLSocketFactory {
        return state.httpsConnection.sslSocketFactory
    }

    /**
     * Must be set before connecting to affect the handshake; HttpsURLConnection rejects a null
     * factory with IllegalArgumentException.
     */
    override fun setSSLSocketFactory(sslSocketFactory: SSLSocketFactory?) {
        state.httpsConnection.sslSocketFactory = sslSocketFactory
    }

    /**
     * Throws SSLPeerUnverifiedException if the peer was not verified, and IllegalStateException if
     * called before connecting.
     */
    override fun getPeerPrincipal(): Principal {
        return state.httpsConnection.peerPrincipal
    }

    /**
     * Like the peer principal, this needs an established connection, and it throws
     * SSLPeerUnverifiedException when the peer is unverified.
     */
    override fun getServerCertificates(): Array<Certificate> {
        return state.httpsConnection.serverCertificates
    }

    /**
     * Each call builds a new NetworkOutputStream from the wrapped connection and the same headers
     * map used by connect() and the response stream.
     */
    override fun getOutputStream() = NetworkOutputStream(state.connection, state.headers)

    override fun getHostnameVerifier(): HostnameVerifier {
        return state.httpsConnection.hostnameVerifier
    }

    /**
     * Stored on the wrapped connection, so it must be set before connecting; HttpsURLConnection
     * rejects null with IllegalArgumentException.
     */
    override fun setHostnameVerifier(hostnameVerifier: HostnameVerifier?) {
        state.httpsConnection.hostnameVerifier = hostnameVerifier
    }
}
