/*
 * Converts the status of a StatusOnlyResponse into a TransportResult with fromCode and passes it
 * to bonusDataSource.hideLoader on each invoke.
 */
package com.alsabex.selfcare.core.repository

import app.apierror.TransportResult
import account.json.StatusOnlyResponse

internal class TelcoRepositoryV4SubscribeComponents1(private val repository: TelcoRepositoryV4) : Function1<StatusOnlyResponse, Unit> {
    override fun invoke(statusOnlyResponse: StatusOnlyResponse) {
        repository.bonusDataSource.hideLoader(TransportResult.ResultFactory.fromCode(statusOnlyResponse.status))
    }
}
