/*
 * Builds TransportResult(false, -1, ...) directly and passes it with a null popup to showPopup,
 * using a TransportLevelException's fields where the throwable is one.
 */
package com.alsabex.selfcare.core.repository

import app.apierror.TransportResult
import com.alsabex.api.http.exception.TransportLevelException
import com.alsabex.selfcare.core.controller.transport.TransportLayerException

internal class TelcoRepositoryV4SubscribeGeneralAddon2(private val repository: TelcoRepositoryV4) : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        val error = throwable as? TransportLevelException
        // This uses the ten-argument TransportLayerException constructor, where only the error
        // code and the message come from the throwable and the remaining arguments are fixed
        // zeros, empty strings and nulls.
        repository.bonusDataSource.showPopup(TransportResult(false, -1, TransportLayerException(error?.errorCode ?: 0, 0, "", error?.message ?: "", "", 0L, "", 0L, null, null)), null)
    }
}
