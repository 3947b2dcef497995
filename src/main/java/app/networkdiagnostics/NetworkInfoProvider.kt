/*
 * Source of network-diagnosis data: connectivity, then device, signal, SIM and cell stats; only
 * the signal stats may be null.
 */
package app.networkdiagnostics

import com.alsabex.selfcare.v2.reportnetworkissues.model.NetworkDiagnosisResults

interface NetworkInfoProvider {
    fun isConnected(): Boolean
    fun getDeviceInfo(): NetworkDiagnosisResults.DeviceStats
    fun getSignalInfo(): NetworkDiagnosisResults.SignalStats?
    fun getSimInfo(): NetworkDiagnosisResults.NetworkStats
    fun getCellInfo(): NetworkDiagnosisResults.CellStats
}
