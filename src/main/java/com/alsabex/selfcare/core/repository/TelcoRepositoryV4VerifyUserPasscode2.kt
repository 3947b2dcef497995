/*
 * On a Throwable, calls setRefreshing with false and a fromApiException result, and a throwable
 * that is not a BaseApiException becomes null there.
 */
package com.alsabex.selfcare.core.repository

import app.apierror.TransportResult
import com.alsabex.api.http.exception.BaseApiException

internal class TelcoRepositoryV4VerifyUserPasscode2(private val repository: TelcoRepositoryV4) : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        repository.bonusDataSource.setRefreshing(TransportResult.ResultFactory.fromApiException(throwable as? BaseApiException), false)
    }
}
