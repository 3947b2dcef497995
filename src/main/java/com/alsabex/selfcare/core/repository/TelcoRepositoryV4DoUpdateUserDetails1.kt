/*
 * Passes the response's fileId to bonusDataSource.showBanner with TransportResult.defaultResult
 * and the fixed flags false, true, false, on each invoke.
 */
package com.alsabex.selfcare.core.repository

import app.apierror.TransportResult
import app.profile.dto.UpdateProfileResponseDto

internal class TelcoRepositoryV4DoUpdateUserDetails1(private val repository: TelcoRepositoryV4) : Function1<UpdateProfileResponseDto, Unit> {
    override fun invoke(it: UpdateProfileResponseDto) {
        repository.bonusDataSource.showBanner(TransportResult.defaultResult, it.fileId, false, true, false)
    }
}
