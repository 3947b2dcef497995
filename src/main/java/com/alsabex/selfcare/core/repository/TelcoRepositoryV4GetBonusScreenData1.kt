/*
 * Forwards the received BonusScreenDataModel to showBonusScreen with
 * TransportResult.defaultResult, and the Throwable handler calls the same method with a null
 * model.
 */
package com.alsabex.selfcare.core.repository

import app.apierror.TransportResult
import com.alsabex.selfcare.data.model.BonusScreenDataModel

internal class TelcoRepositoryV4GetBonusScreenData1(private val repository: TelcoRepositoryV4) : Function1<BonusScreenDataModel, Unit> {
    override fun invoke(it: BonusScreenDataModel) {
        repository.bonusDataSource.showBonusScreen(TransportResult.defaultResult, it)
    }
}
