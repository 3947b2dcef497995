/*
 * Forwards the received PlanUpgradeModel unchanged to bonusDataSource.showPlanUpgrade, paired with
 * TransportResult.defaultResult, on each invoke.
 */
package com.alsabex.selfcare.core.repository

import app.apierror.TransportResult
import com.alsabex.api.model.account.PlanUpgradeModel

internal class TelcoRepositoryV4GetCirclesZeroUpgradeDetails1(private val repository: TelcoRepositoryV4) : Function1<PlanUpgradeModel, Unit> {
    override fun invoke(it: PlanUpgradeModel) {
        repository.bonusDataSource.showPlanUpgrade(TransportResult.defaultResult, it)
    }
}
