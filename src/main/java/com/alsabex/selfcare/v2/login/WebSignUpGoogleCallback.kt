/*
 * Stores a received Google token in the sign-up view model with type GOOGLE, then dispatches
 * RetryLoginRequested.
 */
package com.alsabex.selfcare.v2.login

import app.signin.SignInDelegate

class WebSignUpGoogleCallback(val fragment: WebSignUpFragment) : SignInDelegate.TokenCallback {
    override fun onTokenReceived(token: String) {
        val fragment = this.fragment
        fragment.viewModel.setTokenInfo(null, token, null, "GOOGLE", null)
        val event = LoginFlowViewModel.Event.RetryLoginRequested
        fragment.viewModel.dispatch(event, false)
    }
}
