/*
 * Forwards the received PortInStatusModel unchanged to bonusDataSource.showPortInStatus, paired
 * with TransportResult.defaultResult, each time it is invoked.
 */
package com.alsabex.selfcare.core.repository

import app.apierror.TransportResult
import com.alsabex.selfcare.data.model.PortInStatusModel

internal class TelcoRepositoryV4GetPortInState1(private val repository: TelcoRepositoryV4) : Function1<PortInStatusModel, Unit> {
    override fun invoke(portInStatusModel: PortInStatusModel) {
        repository.bonusDataSource.showPortInStatus(TransportResult.defaultResult, portInStatusModel)
    }
}
