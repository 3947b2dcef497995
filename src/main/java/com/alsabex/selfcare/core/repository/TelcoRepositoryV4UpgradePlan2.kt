/*
 * Reports a Throwable to bonusDataSource.showOffline, and the safe cast hands fromApiException a
 * BaseApiException, or null for any other throwable.
 */
package com.alsabex.selfcare.core.repository

import app.apierror.TransportResult
import com.alsabex.api.http.exception.BaseApiException

internal class TelcoRepositoryV4UpgradePlan2(private val repository: TelcoRepositoryV4) : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        repository.bonusDataSource.showOffline(TransportResult.ResultFactory.fromApiException(throwable as? BaseApiException))
    }
}
