/*
 * Binds SignInDelegate to GoogleSignInHelper; callers must pass a TokenCallback as a Koin
 * parameter when resolving.
 */
package com.alsabex.selfcare.core.di

import org.koin.dsl.module
import app.signin.GoogleSignInHelper
import app.signin.SignInDelegate

val SNSSingInModule = module {

    factory<SignInDelegate> { (callback: SignInDelegate.TokenCallback) ->
        GoogleSignInHelper(
            context = get(),
            callback = callback
        )
    }
}
