/*
 * Contract for starting and stopping a SpeedTestViewModel's download test and for running the
 * latency-then-download test.
 */
package app.networkdiagnostics

import com.alsabex.selfcare.v2.reportnetworkissues.viewmodel.ReportNetworkIssuesViewModel
import speedtest.SpeedTestViewModel

interface NetworkTestController {
    fun bindViewModel(viewModel: SpeedTestViewModel)

    fun unbindViewModel(viewModel: SpeedTestViewModel)

    fun startLatencyTest(viewModel: ReportNetworkIssuesViewModel)
}
