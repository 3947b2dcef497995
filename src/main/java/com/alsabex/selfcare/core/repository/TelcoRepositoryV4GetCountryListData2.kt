/*
 * Reports a Throwable to showPlansAndAddons with both country lists null, casting the throwable to
 * a BaseApiException, or to null, for fromApiException.
 */
package com.alsabex.selfcare.core.repository

import app.apierror.TransportResult
import com.alsabex.api.http.exception.BaseApiException

internal class TelcoRepositoryV4GetCountryListData2(private val repository: TelcoRepositoryV4) : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        repository.bonusDataSource.showPlansAndAddons(TransportResult.ResultFactory.fromApiException(throwable as? BaseApiException), null, null)
    }
}
