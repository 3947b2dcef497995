/*
 * Passes a received Google sign-in token to the SNS fragment's loginWithSocial as type GOOGLE.
 */
package com.alsabex.selfcare.v2.login

import app.signin.SignInDelegate

class LoginSnsGoogleCallback(val fragment: LoginSNSFragment) : SignInDelegate.TokenCallback {
    override fun onTokenReceived(token: String) {
        val fragment = this.fragment
        with(LoginSNSFragment) { fragment.loginWithSocial(socialToken = token, socialType = "GOOGLE") }
    }
}
