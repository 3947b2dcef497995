/*
 * Converts the response status into a TransportResult with fromCode and passes that result,
 * together with the response's popup, to bonusDataSource.showPromoPopup.
 */
package com.alsabex.selfcare.core.repository

import app.apierror.TransportResult
import account.json.PopupWithDefaultResponse

internal class TelcoRepositoryV4PurchaseBoost1(private val repository: TelcoRepositoryV4) : Function1<PopupWithDefaultResponse, Unit> {
    override fun invoke(it: PopupWithDefaultResponse) {
        repository.bonusDataSource.showPromoPopup(TransportResult.ResultFactory.fromCode(it.status), it.popup)
    }
}
