/*
 * Reports a Throwable to showPortInStatus with a null model, where only a BaseApiException reaches
 * fromApiException and other types arrive as null.
 */
package com.alsabex.selfcare.core.repository

import app.apierror.TransportResult
import com.alsabex.api.http.exception.BaseApiException

internal class TelcoRepositoryV4GetPortInState2(private val repository: TelcoRepositoryV4) : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        repository.bonusDataSource.showPortInStatus(TransportResult.ResultFactory.fromApiException(throwable as? BaseApiException), null)
    }
}
