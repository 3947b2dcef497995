/**
 * Stand-in for the Yahoo! JAPAN sign-in SDK's manager, which no registry serves: Yahoo sign-in is
 * an outside sign-in service that is not rebuilt here. It keeps the request being built and, on
 * the redirect back to the app, takes the authorization code when the state matches.
 */
package lt

import android.content.Context
import android.content.Intent
import android.net.Uri
import authrequest.AuthRequest

class AuthManager private constructor() {
    lateinit var request: AuthRequest
    var display: String? = null
    var prompt: String? = null
    var nonce: String? = null
    var bail: String? = null
    var maxAge: String? = null
    var yahooCodeVerifier: String? = null

    /** Reads the code of a redirect to redirectUri; a redirect of another state is refused. */
    fun init(uri: Uri?, redirectUri: String, state: String) {
        if (uri == null || !uri.toString().startsWith(redirectUri)) throw IllegalArgumentException("Not a redirect to $redirectUri")
        if (uri.getQueryParameter("state") != state) throw IllegalStateException("State mismatch")
        yahooCodeVerifier = uri.getQueryParameter("code")
    }

    /** Opens the authorization page in the browser; it redirects back to redirectUri. */
    fun callYahoo(context: Context, redirectUri: String) {
        val uri = Uri.parse(AuthRequest("").endpoint).buildUpon().appendQueryParameter("redirect_uri", redirectUri).build()
        context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    companion object {
        private val instance = AuthManager()

        @JvmStatic
        fun getInstance(): AuthManager = instance
    }
}
