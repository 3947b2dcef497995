/*
 * Maps the received Int to a showRetry call: 0 sends TransportResult.defaultResult, and any other
 * value, such as 1 or -1, sends fromApiException(null).
 */
package com.alsabex.selfcare.core.repository

import app.apierror.TransportResult

internal class TelcoRepositoryV4CancelPorting1(val repository: TelcoRepositoryV4) : Function1<Int, Unit> {
    override fun invoke(it: Int) {
        if (it == 0) {
            repository.bonusDataSource.showRetry(TransportResult.defaultResult)
        } else {
            repository.bonusDataSource.showRetry(TransportResult.ResultFactory.fromApiException(null))
        }
    }
}
