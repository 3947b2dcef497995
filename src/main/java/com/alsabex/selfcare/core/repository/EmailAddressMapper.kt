/*
 * Ignores the given profile and always returns the email address supplied at construction.
 */
package com.alsabex.selfcare.core.repository

import app.profile.dto.ProfileDto

private class EmailAddressMapper(
    private val emailAddress: String,
) : (ProfileDto) -> String {
    override fun invoke(unusedProfile: ProfileDto): String = emailAddress
}
