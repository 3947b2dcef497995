/*
 * Wraps an OkHttp request so its headers can be read and then stripped from requestBuilder.
 */
package device

import okhttp3.Request

class RequestHelper(val request: Request) {

    val urlPathBuilder: StringBuilder = StringBuilder(this.request.url.encodedPath)
    val requestBuilder: Request.Builder = request.newBuilder()
    val headers = request.headers.toMultimap()

    /**
     * Passes only the first value to onHeader and removes the header from requestBuilder. The
     * headers map keeps the entry, so a repeated name fires again.
     */
    fun consumeHeader(name: String, onHeader: (value: String) -> Unit): Boolean {
        var consumed = false
        if (headers.containsKey(name)) {
            headers[name]!!.also { values ->
                onHeader(values.first())
                requestBuilder.removeHeader(name)
                consumed = true
            }
        }

        return consumed
    }
}
