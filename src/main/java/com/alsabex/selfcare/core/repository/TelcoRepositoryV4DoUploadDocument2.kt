/*
 * Does not read the Throwable at all: showDialog receives fromApiException(null), the captured key
 * and a null fileId.
 */
package com.alsabex.selfcare.core.repository

import app.apierror.TransportResult

internal class TelcoRepositoryV4DoUploadDocument2(private val repository: TelcoRepositoryV4, private val key: String) : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        repository.bonusDataSource.showDialog(TransportResult.ResultFactory.fromApiException(null), key, null)
    }
}
