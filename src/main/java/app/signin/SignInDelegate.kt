/*
 * Lets callers get a sign-in intent and its request code, then pass back the result data.
 */
package app.signin

import android.content.Intent

interface SignInDelegate {
    fun getRequestCode(): Int
    fun getSignInIntent(): Intent
    fun handleSignInResult(data: Intent?)

    interface TokenCallback {
        fun onTokenReceived(token: String)
    }
}
