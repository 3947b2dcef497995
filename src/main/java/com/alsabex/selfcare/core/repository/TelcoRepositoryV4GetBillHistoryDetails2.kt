/*
 * Reports a Throwable to showPlanDetails with a null model, and the safe cast hands
 * fromApiException either a BaseApiException or null.
 */
package com.alsabex.selfcare.core.repository

import app.apierror.TransportResult
import com.alsabex.api.http.exception.BaseApiException

internal class TelcoRepositoryV4GetBillHistoryDetails2(private val repository: TelcoRepositoryV4) : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        repository.bonusDataSource.showPlanDetails(TransportResult.ResultFactory.fromApiException(throwable as? BaseApiException), null)
    }
}
