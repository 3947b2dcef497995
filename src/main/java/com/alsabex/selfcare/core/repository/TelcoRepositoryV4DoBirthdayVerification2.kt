/*
 * On a Throwable, calls setLoading with false and a fromApiException result, and a throwable that
 * is not a BaseApiException becomes null for that call.
 */
package com.alsabex.selfcare.core.repository

import app.apierror.TransportResult
import com.alsabex.api.http.exception.BaseApiException

internal class TelcoRepositoryV4DoBirthdayVerification2(private val repository: TelcoRepositoryV4) : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        repository.bonusDataSource.setLoading(TransportResult.ResultFactory.fromApiException(throwable as? BaseApiException), false)
    }
}
