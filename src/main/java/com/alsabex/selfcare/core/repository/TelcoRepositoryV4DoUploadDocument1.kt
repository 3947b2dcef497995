/*
 * For each received fileId String, reports it together with the captured key to showDialog, using
 * TransportResult.defaultResult.
 */
package com.alsabex.selfcare.core.repository

import app.apierror.TransportResult

internal class TelcoRepositoryV4DoUploadDocument1(private val repository: TelcoRepositoryV4, private val key: String) : Function1<String, Unit> {
    override fun invoke(fileId: String) {
        repository.bonusDataSource.showDialog(TransportResult.defaultResult, key, fileId)
    }
}
