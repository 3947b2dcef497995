/*
 * Reports a Throwable to showErrorMessage with a null String, and any throwable that is not a
 * BaseApiException reaches fromApiException as null.
 */
package com.alsabex.selfcare.core.repository

import app.apierror.TransportResult
import com.alsabex.api.http.exception.BaseApiException

internal class TelcoRepositoryV4GetPromoPurchaseRedirectUrl2(
        private val repository: TelcoRepositoryV4) : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        repository.bonusDataSource.showErrorMessage(TransportResult.ResultFactory.fromApiException(throwable as? BaseApiException), null)
    }
}
