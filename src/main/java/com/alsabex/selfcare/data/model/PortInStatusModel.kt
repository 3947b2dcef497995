/*
 * Wraps one port-in state, exposed read-only through getPortInState.
 */
package com.alsabex.selfcare.data.model

import com.alsabex.api.model.account.PortInState

data class PortInStatusModel(
    private val portInState: PortInState
) : BaseDataModel() {
    fun getPortInState() = portInState
}
