/*
 * Sends the response's profile to bonusDataCache.showUserProfile, rather than to bonusDataSource,
 * paired with TransportResult.defaultResult, on each invoke.
 */
package com.alsabex.selfcare.core.repository

import app.apierror.TransportResult
import account.json.UserProfileResponse

internal class TelcoRepositoryV4GetUserProfileDetails1(
        private val repository: TelcoRepositoryV4) : Function1<UserProfileResponse, Unit> {
    override fun invoke(it: UserProfileResponse) {
        repository.bonusDataCache.showUserProfile(TransportResult.defaultResult, it.profile)
    }
}
