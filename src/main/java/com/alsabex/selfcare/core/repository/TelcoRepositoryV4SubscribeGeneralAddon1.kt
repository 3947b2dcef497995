/*
 * Converts the status of a PopupResponse into a TransportResult with fromCode and passes it,
 * together with the response's popup, to bonusDataSource.showPopup.
 */
package com.alsabex.selfcare.core.repository

import app.apierror.TransportResult
import account.json.PopupResponse

internal class TelcoRepositoryV4SubscribeGeneralAddon1(private val repository: TelcoRepositoryV4) : Function1<PopupResponse, Unit> {
    override fun invoke(popupResponse: PopupResponse) {
        val transportResult = TransportResult.ResultFactory.fromCode(popupResponse.status)
        repository.bonusDataSource.showPopup(transportResult, popupResponse.popup)
    }
}
