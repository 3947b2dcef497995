/*
 * Reports a Throwable to bonusDataSource.showRetry, casting it to BaseApiException so that a
 * throwable of any other type reaches fromApiException as null.
 */
package com.alsabex.selfcare.core.repository

import app.apierror.TransportResult
import com.alsabex.api.http.exception.BaseApiException

internal class TelcoRepositoryV4CancelPorting2(val repository: TelcoRepositoryV4) : Function1<Throwable, Unit> {
    override fun invoke(value: Throwable) {
        repository.bonusDataSource.showRetry(TransportResult.ResultFactory.fromApiException(value as? BaseApiException))
    }
}
