package speedtestevents

import com.alsabex.selfcare.v2.reportnetworkissues.model.NetworkDiagnosisResults

/** One finished speed test: the download speed measured and where it was run. */
data class SpeedTestResultEvent(
    val speedMbps: Float,
    val location: NetworkDiagnosisResults.SpeedTestLocation?,
)
