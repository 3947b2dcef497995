/*
 * Extracts the boostAddons list from a BoostAddonList and passes that list to showBoostAddons with
 * TransportResult.defaultResult.
 */
package com.alsabex.selfcare.core.repository

import app.apierror.TransportResult
import account.json.BoostAddonList

internal class TelcoRepositoryV4GetBoostAvailableDetails1(private val repository: TelcoRepositoryV4) : Function1<BoostAddonList, Unit> {
    override fun invoke(it: BoostAddonList) {
        repository.bonusDataSource.showBoostAddons(TransportResult.defaultResult, it.boostAddons)
    }
}
