/*
 * Passes the received passcode verification flag unchanged to setRefreshing, paired with
 * TransportResult.defaultResult, on each invoke.
 */
package com.alsabex.selfcare.core.repository

import app.apierror.TransportResult

internal class TelcoRepositoryV4VerifyUserPasscode1(private val repository: TelcoRepositoryV4) : Function1<Boolean, Unit> {
    override fun invoke(isPasscodeVerified: Boolean) {
        repository.bonusDataSource.setRefreshing(TransportResult.defaultResult, isPasscodeVerified)
    }
}
