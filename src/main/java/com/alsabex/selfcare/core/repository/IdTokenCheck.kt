/*
 * Returns true for a response with code 0 and a non-empty token, and on success overwrites the
 * repository's temporary token, which takeTempToken later reads and clears.
 */
package com.alsabex.selfcare.core.repository

import app.profile.dto.ValidationResponse

internal class IdTokenCheck(private val repo: VerificationTokenRepo) :
    Function1<ValidationResponse, Boolean> {
    override fun invoke(validationResponse: ValidationResponse): Boolean {
        val isValid = validationResponse.code == 0 && !validationResponse.token.isNullOrEmpty()
        if (isValid) repo.tempTokenHolder.value = validationResponse.token!!
        return isValid
    }
}
