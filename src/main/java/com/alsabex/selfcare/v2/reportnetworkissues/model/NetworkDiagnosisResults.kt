/*
 * Holds the results of a network-issue report as nested serializable data classes, with every
 * section and field nullable, and renders them in two ways. toReportText walks all eight sections
 * in a fixed order and writes one labelled line per field, so a missing section or field prints as
 * the literal text null instead of being dropped. toAnalyticsParams builds a flat string map and
 * adds a key only when both its section and its field are non-null. Both methods only read
 * properties, so they may be called in any order and any number of times.
 */
package com.alsabex.selfcare.v2.reportnetworkissues.model

import java.io.Serializable

/**
 * Every nested class also implements Serializable, since Java serialization of this object needs
 * each non-null property value to be serializable too.
 */
data class NetworkDiagnosisResults(
        val autoDiagnosis: AutoDiagnosis?,
        val selfDiagnosis: SelfDiagnosis?,
        val networkStats: NetworkStats?,
        val speedTestResults: SpeedTestResults?,
        val deviceStats: DeviceStats?,
        val cellStats: CellStats?,
        val signalStats: SignalStats?
) : Serializable {

    data class AutoDiagnosis(
            val planSubscription: String?,
            val on4GSpeeds: String?,
            val remainingData: String?,
            val internetConnection: String?
    ) : Serializable

    data class SelfDiagnosis(
            val location: String?,
            val indoorsOutdoors: String?,
            val floor: String?,
            val otherDetails: String?
    ) : Serializable

    data class NetworkStats(
            val simIsoCountryCode: String?,
            val mobileCountryCode: String?,
            val mobileNetworkCode: String?
    ) : Serializable

    /**
     * Only downloadSpeed and networkType decide completeness; latency and speedTestLocation may
     * stay null, so a result with 12.5f and "LTE" counts as complete, while 12.5f with "  " does
     * not.
     */
    data class SpeedTestResults(
            val latency:Long?,
            val downloadSpeed:Float?,
            val networkType:String?,
            val speedTestLocation: SpeedTestLocation?
    ) : Serializable {
        // True once a download speed and a non-blank network type are known
        val isComplete: Boolean
            get() = downloadSpeed != null && !networkType.isNullOrBlank()
    }

    /**
     * All fields default to null, so a location can be built with only the values that are known,
     * for example just an address.
     */
    data class SpeedTestLocation(
            val address: String? = null,
            val latitude: Double? = null,
            val longitude: Double? = null,
            val accuracy: Float? = null
    ) : Serializable

    /**
     * The appVersion default applies only when the argument is omitted; passing null explicitly
     * stores null.
     */
    data class DeviceStats(
            val deviceName: String?,
            val osVersion: String?,
            val appVersion: String? = "Example.App v1.42.0-JP") : Serializable

    data class CellStats(
            val cellSignal:String? = null,
            val cellId:String? = null,
            val cellPci:String? = null,
            val cellTac:String? = null
    ) : Serializable

    data class SignalStats(
            val networkType:String? = null,
            val signalStrength:String? = null,
            val rsrp:String? = null,
            val rsrq:String? = null,
            val cqi:String? = null,
            val rssnr:String? = null
    ) : Serializable

    /**
     * Every section and field is always written whatever its value, which gives each report the
     * same layout; a null speedTestResults, for example, yields "Latency: null".
     */
    fun toReportText(): String {
        val sb = StringBuilder()

        // apply runs on the builder that append returns, which is sb itself, so the lines inside
        // the block land on sb right after the header.
        sb.append("*** Auto-diagnosis ***\n").apply {
            append("Plan subscription: ${autoDiagnosis?.planSubscription}\n")
            append("On 4G speeds: ${autoDiagnosis?.on4GSpeeds}\n")
            append("Remaining data: ${autoDiagnosis?.remainingData}\n")
            append("Internet connection: ${autoDiagnosis?.internetConnection}\n")
            // The blank line separates sections; the Signal section adds none, so the text ends
            // with the newline after the RSSNR line.
            append("\n")
        }

        sb.append("*** Description ***\n").apply {
            append("Location: ${selfDiagnosis?.location}\n")
            append("Where is the issue happening: ${selfDiagnosis?.indoorsOutdoors}\n")
            append("Floor: ${selfDiagnosis?.floor}\n")
            append("Other details: ${selfDiagnosis?.otherDetails}\n")
            append("\n")
        }

        sb.append("*** Network ***\n").apply {
            append("ISO Country Code: ${networkStats?.simIsoCountryCode}\n")
            append("Mobile Country Code: ${networkStats?.mobileCountryCode}\n")
            append("Mobile Network Code: ${networkStats?.mobileNetworkCode}\n")
            append("\n")
        }

        sb.append("*** Speed Test ***\n").apply {
            append("Latency: ${speedTestResults?.latency}\n")
            // The Float is printed via toString with no unit, so 12.5f appears as "Download:
            // 12.5".
            append("Download: ${speedTestResults?.downloadSpeed}\n")
            append("Network Type: ${speedTestResults?.networkType}\n")
            append("\n")
        }

        sb.append("*** Speed Test Location ***\n").apply {
            append("Location: ${speedTestResults?.speedTestLocation?.address}\n")
            append("Latitude: ${speedTestResults?.speedTestLocation?.latitude}\n")
            append("Longitude: ${speedTestResults?.speedTestLocation?.longitude}\n")
            append("Accuracy: ${speedTestResults?.speedTestLocation?.accuracy}\n")
            append("\n")
        }

        sb.append("*** Device ***\n").apply {
            append("Device: ${deviceStats?.deviceName}\n")
            append("OS Version: ${deviceStats?.osVersion}\n")
            append("App Version: ${deviceStats?.appVersion}\n")
            append("\n")
        }

        sb.append("*** Cell Signal ***\n").apply {
            append("Cell Signal: ${cellStats?.cellSignal}\n")
            append("Cell ID: ${cellStats?.cellId}\n")
            append("Cell PCI: ${cellStats?.cellPci}\n")
            append("Cell TAC: ${cellStats?.cellTac}\n")
            append("\n")
        }

        sb.append("*** Signal ***\n").apply {
            append("Network Type: ${signalStats?.networkType}\n")
            append("Signal Strength: ${signalStats?.signalStrength}\n")
            append("RSRP: ${signalStats?.rsrp}\n")
            append("RSRQ: ${signalStats?.rsrq}\n")
            append("CQI: ${signalStats?.cqi}\n")
            append("RSSNR: ${signalStats?.rssnr}\n")
        }

        return sb.toString()
    }

    /**
     * Returns a new map on each call; values are the stored strings or the toString of numbers, so
     * latency 42 becomes "42".
     */
    fun toAnalyticsParams(simNumber: String?): HashMap<String, String> {
        val res = HashMap<String, String>()

        // An empty string is still added under "number"; only null is skipped.
        if (simNumber != null) {
            res["number"] = simNumber
        }

        speedTestResults?.let { speedTestResults ->
            speedTestResults.networkType?.let { res["networkType"] = it }
            speedTestResults.latency?.let { res["latency"] = it.toString() }
            speedTestResults.downloadSpeed?.let { res["download"] = it.toString() }
        }

        // Only latitude and longitude are sent; address and accuracy appear only in the report
        // text.
        speedTestResults?.speedTestLocation?.let { speedTestLocation ->
            speedTestLocation.latitude?.let { res["latitude"] = it.toString() }
            speedTestLocation.longitude?.let { res["longitude"] = it.toString() }
        }

        // on4GSpeeds is not copied into the map, and neither is selfDiagnosis.otherDetails below.
        autoDiagnosis?.let { autoDiagnosis ->
            autoDiagnosis.planSubscription?.let { res["plan"] = it }
            autoDiagnosis.remainingData?.let { res["data"] = it }
            autoDiagnosis.internetConnection?.let { res["internet"] = it }
        }

        selfDiagnosis?.let { selfDiagnosis ->
            selfDiagnosis.location?.let { res["location"] = it }
            // indoorsOutdoors is stored under the key "ambience".
            selfDiagnosis.indoorsOutdoors?.let { res["ambience"] = it }
            selfDiagnosis.floor?.let { res["floor"] = it }
        }

        cellStats?.let { cellStats ->
            cellStats.cellSignal?.let { res["cellSignal"] = it }
            cellStats.cellId?.let { res["cellId"] = it }
            cellStats.cellPci?.let { res["cellPci"] = it }
            cellStats.cellTac?.let { res["cellTac"] = it }
        }

        signalStats?.let { signalStats ->
            signalStats.networkType?.let { res["signalType"] = it }
            signalStats.signalStrength?.let { res["signalStrength"] = it }
            signalStats.rsrp?.let { res["rsrp"] = it }
            signalStats.rsrq?.let { res["rsrq"] = it }
            signalStats.cqi?.let { res["cqi"] = it }
            signalStats.rssnr?.let { res["rssnr"] = it }
        }

        return res
    }
}
