/*
 * Forwards the received RatesModel unchanged to bonusDataSource.showRates, paired with
 * TransportResult.defaultResult, each time it is invoked.
 */
package com.alsabex.selfcare.core.repository

import app.apierror.TransportResult
import com.alsabex.selfcare.data.model.RatesModel

internal class TelcoRepositoryV4GetRatesScreenData1(private val repository: TelcoRepositoryV4) : Function1<RatesModel, Unit> {
    override fun invoke(it: RatesModel) {
        repository.bonusDataSource.showRates(TransportResult.defaultResult, it)
    }
}
