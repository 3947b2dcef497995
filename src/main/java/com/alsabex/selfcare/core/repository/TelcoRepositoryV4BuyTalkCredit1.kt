/*
 * Converts the status field of a StatusResponse into a TransportResult with fromCode and hands
 * that result to bonusDataSource.showLoader.
 */
package com.alsabex.selfcare.core.repository

import app.apierror.TransportResult
import account.json.StatusResponse

internal class TelcoRepositoryV4BuyTalkCredit1(private val repository: TelcoRepositoryV4) : Function1<StatusResponse, Unit> {
    override fun invoke(it: StatusResponse) {
        repository.bonusDataSource.showLoader(TransportResult.ResultFactory.fromCode(it.status))
    }
}
