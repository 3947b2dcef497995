/*
 * Reads diagnostics from the platform TelephonyManager and Build values. Cell and signal stats
 * come from the first CellInfoLte in allCellInfo. When there is no such entry, no manager, or
 * allCellInfo throws a SecurityException, an empty CellStats or SignalStats is returned.
 * Connectivity and the WiFi check go through NetworkUtils, and SIM info splits networkOperator
 * into country and network codes.
 */
package app.networkdiagnostics

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.telephony.CellInfo
import android.telephony.CellInfoLte
import android.telephony.TelephonyManager
import com.alsabex.selfcare.v2.reportnetworkissues.model.NetworkDiagnosisResults
import device.NetworkUtils
import kotlin.text.take

class TelephonyNetworkInfo(context: Context) : NetworkInfoProvider {

    /**
     * The safe cast leaves null when the service is not a TelephonyManager. Every later use goes
     * through ?., so the getters then fall back to empty stats or null SIM fields.
     */
    private val telephonyManager =
        context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager


    val context = context

    override fun getCellInfo(): NetworkDiagnosisResults.CellStats {
        return try {
            // The labelled return leaves getCellInfo from inside forEach, so only the first LTE
            // entry counts and non-LTE entries are skipped; for example dbm -95 becomes "-95".
            telephonyManager?.allCellInfo?.forEach { info ->
                when (info) {
                    is CellInfoLte -> return@getCellInfo NetworkDiagnosisResults.CellStats(
                        info.cellSignalStrength.dbm.toString(),
                        info.cellIdentity.ci.toString(),
                        info.cellIdentity.pci.toString(),
                        info.cellIdentity.tac.toString()
                    )
                }
            }
            // Reached when the cell list is null or empty, or has no LTE entry.
            NetworkDiagnosisResults.CellStats()
        } catch (e: SecurityException) {
            NetworkDiagnosisResults.CellStats()
        }
    }


    override fun isConnected() = NetworkUtils.isNetworkAvailable(context)

    /**
     * For example, "Android 13 (SDK 33)" for osVersion.
     */
    override fun getDeviceInfo(): NetworkDiagnosisResults.DeviceStats =
        NetworkDiagnosisResults.DeviceStats(
            deviceName = "${Build.MANUFACTURER} : ${Build.MODEL}",
            osVersion = "Android ${Build.VERSION.RELEASE} (SDK ${Build.VERSION.SDK_INT})"
        )

    /**
     * The annotation only silences lint; at runtime a SecurityException from allCellInfo is caught
     * below.
     */
    @SuppressLint("MissingPermission")
    override fun getSignalInfo(): NetworkDiagnosisResults.SignalStats? {
        // Below API 26 an empty SignalStats is returned without reading cells, since the rsrp,
        // rsrq, rssnr and cqi getters used below need API 26.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return NetworkDiagnosisResults.SignalStats()
        }

        return try {
            // The label reflects the active connection, so on WiFi the LTE readings are still
            // returned with networkType "WiFi".
            val networkType =
                if (NetworkUtils.isWifiConnected(context)) "WiFi" else "Mobile Data"
            telephonyManager?.allCellInfo?.forEach { cell ->
                when (cell) {
                    is CellInfoLte -> return@getSignalInfo NetworkDiagnosisResults.SignalStats(
                            networkType = networkType,
                            signalStrength = cell.cellSignalStrength.level.toString() + "/4",
                            rsrp = cell.cellSignalStrength.rsrp.toString() + " dBm",
                            rsrq = if (cell.cellSignalStrength.rsrq == CellInfo.UNAVAILABLE) "Unavailable" else cell.cellSignalStrength.rsrq.toString(),
                            cqi = if (cell.cellSignalStrength.cqi == CellInfo.UNAVAILABLE) "Unavailable" else cell.cellSignalStrength.cqi.toString(),
                            rssnr = if (cell.cellSignalStrength.rssnr == CellInfo.UNAVAILABLE) "Unavailable" else cell.cellSignalStrength.rssnr.toString()
                        )
                }
            }
            NetworkDiagnosisResults.SignalStats()
        } catch (e: SecurityException) {
            NetworkDiagnosisResults.SignalStats()
        }
    }

    /**
     * networkOperator "12345" gives mobileCountryCode "123" and mobileNetworkCode "45"; three or fewer
     * characters give an empty brand.
     */
    override fun getSimInfo(): NetworkDiagnosisResults.NetworkStats =
        NetworkDiagnosisResults.NetworkStats(
            simIsoCountryCode = telephonyManager?.simCountryIso,
            mobileCountryCode = telephonyManager
                ?.networkOperator
                ?.take(3), //Mobile country code
            mobileNetworkCode = telephonyManager
                ?.networkOperator?.orEmpty()
                ?.let { if (it.length > 3) it.substring(3) else "" } //Fourth character onwards
        )
}
