/*
 * Passes each received ReferralCodeModel unchanged to bonusDataSource.showReferralCode, paired
 * with TransportResult.defaultResult.
 */
package com.alsabex.selfcare.core.repository

import app.apierror.TransportResult
import app.referral.ReferralCodeModel

internal class TelcoRepositoryV4AddReferralCode1(private val repository: TelcoRepositoryV4) : Function1<ReferralCodeModel, Unit> {
    override fun invoke(it: ReferralCodeModel) {
        repository.bonusDataSource.showReferralCode(TransportResult.defaultResult, it)
    }
}
