/*
 * Reports a Throwable to bonusDataSource.showEmptyState, where a BaseApiException is passed to
 * fromApiException and a throwable of any other type is passed as null.
 */
package com.alsabex.selfcare.core.repository

import app.apierror.TransportResult
import com.alsabex.api.http.exception.BaseApiException

internal class TelcoRepositoryV4DoActivateBonus2(private val repository: TelcoRepositoryV4) : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        repository.bonusDataSource.showEmptyState(TransportResult.ResultFactory.fromApiException(throwable as? BaseApiException))
    }
}
