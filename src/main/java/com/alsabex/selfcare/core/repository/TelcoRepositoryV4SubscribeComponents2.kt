/*
 * Builds TransportResult(false, -1, ...) directly, wrapping a TransportLayerException that copies
 * errorCode, errorTitle and message from a TransportLevelException before handing it to
 * hideLoader.
 */
package com.alsabex.selfcare.core.repository

import app.apierror.TransportResult
import com.alsabex.api.http.exception.TransportLevelException
import com.alsabex.selfcare.core.controller.transport.TransportLayerException

internal class TelcoRepositoryV4SubscribeComponents2(private val repository: TelcoRepositoryV4) : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        val error = throwable as? TransportLevelException
        // For any other throwable type, such as an IOException, the elvis defaults produce
        // TransportLayerException(0, "", "").
        repository.bonusDataSource.hideLoader(TransportResult(false, -1, TransportLayerException(error?.errorCode ?: 0, error?.errorTitle ?: "", error?.message ?: "")))
    }
}
