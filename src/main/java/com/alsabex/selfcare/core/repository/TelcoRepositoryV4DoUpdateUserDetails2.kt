/*
 * On a Throwable, calls showBanner with a fromApiException result, a null fileId and all three
 * flags false, whereas the response path passes true second.
 */
package com.alsabex.selfcare.core.repository

import app.apierror.TransportResult
import com.alsabex.api.http.exception.BaseApiException

internal class TelcoRepositoryV4DoUpdateUserDetails2(private val repository: TelcoRepositoryV4) : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        repository.bonusDataSource.showBanner(TransportResult.ResultFactory.fromApiException(throwable as? BaseApiException), null, false, false, false)
    }
}
