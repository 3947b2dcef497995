/*
 * Converts the code field of a CodeResponse with fromCode and passes the resulting TransportResult
 * to bonusDataSource.showOffline.
 */
package com.alsabex.selfcare.core.repository

import app.apierror.TransportResult
import account.json.CodeResponse

internal class TelcoRepositoryV4UpgradePlan1(private val repository: TelcoRepositoryV4) : Function1<CodeResponse, Unit> {
    override fun invoke(it: CodeResponse) {
        repository.bonusDataSource.showOffline(TransportResult.ResultFactory.fromCode(it.code))
    }
}
