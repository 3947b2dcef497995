/*
 * Passes the received String unchanged to bonusDataSource.showErrorMessage, together with
 * TransportResult.defaultResult, on each invoke.
 */
package com.alsabex.selfcare.core.repository

import app.apierror.TransportResult

internal class TelcoRepositoryV4GetPromoPurchaseRedirectUrl1(
        private val repository: TelcoRepositoryV4) : Function1<String, Unit> {
    override fun invoke(it: String) {
        repository.bonusDataSource.showErrorMessage(TransportResult.defaultResult, it)
    }
}
