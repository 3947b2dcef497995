/*
 * Converts the received Int code with fromCode and passes the resulting TransportResult to
 * bonusDataSource.showContent.
 */
package com.alsabex.selfcare.core.repository

import app.apierror.TransportResult

internal class TelcoRepositoryV4DoPortIn2(private val repository: TelcoRepositoryV4) : Function1<Int, Unit> {
    override fun invoke(it: Int) {
        repository.bonusDataSource.showContent(TransportResult.ResultFactory.fromCode(it))
    }
}
