/*
 * Forwards the received LeaderBoardScreenData unchanged to bonusDataSource.showLeaderboard, paired
 * with TransportResult.defaultResult, each time it is invoked.
 */
package com.alsabex.selfcare.core.repository

import app.apierror.TransportResult
import com.alsabex.selfcare.data.model.LeaderBoardScreenData

internal class TelcoRepositoryV4GetLeaderboardScreenData1(private val repository: TelcoRepositoryV4) : Function1<LeaderBoardScreenData, Unit> {
    override fun invoke(data: LeaderBoardScreenData) {
        repository.bonusDataSource.showLeaderboard(TransportResult.defaultResult, data)
    }
}
