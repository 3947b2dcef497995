/*
 * Callable returning viewModel.email, normalized by normalizePhoneNumber with the default country
 * code, read when call runs.
 */
package com.alsabex.selfcare.v2.login

import java.util.concurrent.Callable

class PhoneNumberCallable(val viewModel: LoginFlowViewModel) : Callable<String> {
    override fun call(): String {
        return LoginFlowViewModel.normalizePhoneNumber(
            viewModel.email,
            LoginFlowViewModel.defaultCountryCode()
        )
    }
}
