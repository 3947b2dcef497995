/*
 * Forwards the received Boolean unchanged to bonusDataSource.setLoading, together with
 * TransportResult.defaultResult, on each invoke.
 */
package com.alsabex.selfcare.core.repository

import app.apierror.TransportResult

internal class TelcoRepositoryV4DoBirthdayVerification1(private val repository: TelcoRepositoryV4) : Function1<Boolean, Unit> {
    override fun invoke(it: Boolean) {
        repository.bonusDataSource.setLoading(TransportResult.defaultResult, it)
    }
}
