/*
 * Reports a Throwable to bonusDataSource.showLoader, and the safe cast means any throwable that is
 * not a BaseApiException reaches fromApiException as null.
 */
package com.alsabex.selfcare.core.repository

import app.apierror.TransportResult
import com.alsabex.api.http.exception.BaseApiException

internal class TelcoRepositoryV4BuyTalkCredit2(private val repository: TelcoRepositoryV4) : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        repository.bonusDataSource.showLoader(TransportResult.ResultFactory.fromApiException(throwable as? BaseApiException))
    }
}
