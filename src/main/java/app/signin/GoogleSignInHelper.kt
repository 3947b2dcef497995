package app.signin

import android.content.Context
import android.content.Intent
import logging.AppLogger
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.kddi.kdla.jp.R

/**
 * Builds a sign-in client from the default options and passes the signed-in account's string to
 * callback.
 */
class GoogleSignInHelper constructor(
    context: Context,
    private val callback: SignInDelegate.TokenCallback
): SignInDelegate {

    private val client: GoogleSignInClient
    private val requestCode = 10001

    init {
        // The default options with the ID token requested for the resource's server client id
        // (the library's options builder and client, which the shrinker had written in place).
        val serverClientId1 = context.getString(R.string.google_server_client_id)
        val configuration = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(serverClientId1)
            .build()
        client = GoogleSignIn.getClient(context, configuration)
    }

    override fun getRequestCode(): Int {
        return requestCode
    }

    override fun getSignInIntent(): Intent {
        return client.signInIntent
    }

    /**
     * Null data, or data without either extra, fails; a present account succeeds.
     */
    override fun handleSignInResult(data: Intent?) {
        val signInTaskResult = GoogleSignIn.getSignedInAccountFromIntent(data)
        try {
            // getResult throws ApiException on failure and a null string throws too, so the
            // callback runs only on success and every failure is logged and recorded.
            signInTaskResult.getResult(ApiException::class.java)?.idToken?.let {
                callback.onTokenReceived(it)
            } ?: throw Exception()
        } catch (e: Exception) {
            AppLogger.d(e)
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
}
