package com.alsabex.selfcare.core.repository

import app.apierror.TransportResult
import com.alsabex.api.http.exception.BaseApiException

internal class TelcoRepositoryV4GetBonusScreenData2(private val repository: TelcoRepositoryV4) : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        // The throwable is passed on so its error details reach the result.
        repository.bonusDataSource.showBonusScreen(TransportResult.ResultFactory.fromApiException(throwable as? BaseApiException), null)
    }
}
