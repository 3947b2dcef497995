/*
 * Builds its own TransportResult(false, -1, ...) instead of calling fromApiException, wrapping a
 * TransportLayerException made from the TransportLevelException's code, title and message.
 */
package com.alsabex.selfcare.core.repository

import app.apierror.TransportResult
import com.alsabex.api.http.exception.TransportLevelException
import com.alsabex.selfcare.core.controller.transport.TransportLayerException

internal class TelcoRepositoryV4PurchaseBoost2(private val repository: TelcoRepositoryV4) : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        val error = throwable as? TransportLevelException
        // A throwable of any other type, such as an IOException, yields TransportLayerException(0,
        // "", "") and a null popup.
        repository.bonusDataSource.showPromoPopup(TransportResult(false, -1, TransportLayerException(error?.errorCode ?: 0, error?.errorTitle ?: "", error?.message ?: "")), null)
    }
}
