/*
 * Extracts the port-in state from a response through PortInStateResponse and wraps that state
 * alone in a PortInStatusModel.
 */
package com.alsabex.selfcare.core.repository

import account.json.PortInStateResponse
import com.alsabex.selfcare.data.model.PortInStatusModel
import org.json.JSONObject

internal object PortInGetMapper : (JSONObject) -> PortInStatusModel {
    override fun invoke(json: JSONObject): PortInStatusModel {
        val status = PortInStateResponse(json).portInState
        return PortInStatusModel(status)
    }
}
