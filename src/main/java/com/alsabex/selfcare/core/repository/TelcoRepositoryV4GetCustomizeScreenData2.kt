/*
 * Forwards the received CustomizeDataModel to showCustomizeData with
 * TransportResult.defaultResult, and the Throwable handler calls the same method with null
 * instead.
 */
package com.alsabex.selfcare.core.repository

import app.apierror.TransportResult
import com.alsabex.selfcare.data.model.CustomizeDataModel

internal class TelcoRepositoryV4GetCustomizeScreenData2(private val repository: TelcoRepositoryV4) : Function1<CustomizeDataModel, Unit> {
    override fun invoke(it: CustomizeDataModel) {
        repository.bonusDataSource.showCustomizeData(TransportResult.defaultResult, it)
    }
}
