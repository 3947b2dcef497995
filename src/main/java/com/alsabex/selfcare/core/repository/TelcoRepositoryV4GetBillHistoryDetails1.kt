/*
 * Forwards the received ActionModel unchanged to bonusDataSource.showPlanDetails, paired with
 * TransportResult.defaultResult, on each invoke.
 */
package com.alsabex.selfcare.core.repository

import app.apierror.TransportResult
import app.referral.ActionModel

internal class TelcoRepositoryV4GetBillHistoryDetails1(private val repository: TelcoRepositoryV4) : Function1<ActionModel, Unit> {
    override fun invoke(it: ActionModel) {
        repository.bonusDataSource.showPlanDetails(TransportResult.defaultResult, it)
    }
}
