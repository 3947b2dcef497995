/*
 * Receives the new PortInStatusModel each time implementers are told it changed.
 */
package portin.listener

import com.alsabex.selfcare.data.model.PortInStatusModel

interface PortInStatusListener {
    fun onPortInStatusChanged(portInStatusModelNew: PortInStatusModel)
}
