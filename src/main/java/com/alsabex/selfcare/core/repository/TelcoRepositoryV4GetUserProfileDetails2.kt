/*
 * Reports a Throwable to bonusDataCache.showUserProfile with a null profile, and throwables that
 * are not a BaseApiException reach fromApiException as null.
 */
package com.alsabex.selfcare.core.repository

import app.apierror.TransportResult
import com.alsabex.api.http.exception.BaseApiException

internal class TelcoRepositoryV4GetUserProfileDetails2(
        private val repository: TelcoRepositoryV4) : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        repository.bonusDataCache.showUserProfile(TransportResult.ResultFactory.fromApiException(throwable as? BaseApiException), null)
    }
}
