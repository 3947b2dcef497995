package com.alsabex.selfcare.core.repository

import app.apierror.TransportResult

internal class TelcoRepositoryV4GetBonusScreenData2(private val repository: TelcoRepositoryV4) : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        // The throwable is not inspected; all failures produce one result.
        repository.bonusDataSource.showBonusScreen(TransportResult.ResultFactory.fromApiException(null), null)
    }
}
