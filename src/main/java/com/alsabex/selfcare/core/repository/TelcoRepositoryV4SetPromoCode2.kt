package com.alsabex.selfcare.core.repository

import app.apierror.TransportResult
import com.alsabex.api.http.exception.BaseApiException

internal class TelcoRepositoryV4SetPromoCode2(private val repository: TelcoRepositoryV4) : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        // Failure sends a null promo model; non-BaseApiException throwables carry no details.
        repository.bonusDataSource.showOrderSummary(TransportResult.ResultFactory.fromApiException(throwable as? BaseApiException), null)
    }
}
