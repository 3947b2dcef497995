/*
 * Turns the received Int code into a TransportResult with fromCode and passes it to
 * bonusDataSource.showEmptyState.
 */
package com.alsabex.selfcare.core.repository

import app.apierror.TransportResult

internal class TelcoRepositoryV4DoActivateBonus1(private val repository: TelcoRepositoryV4) : Function1<Int, Unit> {
    override fun invoke(it: Int) {
        repository.bonusDataSource.showEmptyState(TransportResult.ResultFactory.fromCode(it))
    }
}
