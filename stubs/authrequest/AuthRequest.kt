/**
 * Stand-in for the Yahoo! JAPAN sign-in SDK's authorization request, which no registry serves:
 * Yahoo sign-in is an outside sign-in service that is not rebuilt here. It holds the request's
 * fields and gathers extra query parameters on its URI builder; the endpoint is this machine.
 */
package authrequest

import android.net.Uri

class AuthRequest(val clientId: String) {
    var endpoint: String = "http://localhost/yconnect/v2/authorization"
    val uriBuilder: Uri.Builder = Uri.Builder()
    var redirectUri: String? = null
    var state: String? = null
    var scope: String? = null
    var responseType: String? = null

    fun addParameter(name: String, value: String?) {
        uriBuilder.appendQueryParameter(name, value)
    }
}
