/*
 * Forwards DownloadManager2 callbacks to a ReportNetworkIssuesViewModel. Progress goes to
 * downloadSpeed, and both completion and error call finishSpeedTest. The start callback and the
 * measured speed are ignored.
 */
package app.networkdiagnostics

import com.alsabex.selfcare.core.controller.network.DownloadManager2
import com.alsabex.selfcare.v2.reportnetworkissues.viewmodel.ReportNetworkIssuesViewModel

class ReportNetworkIssuesListener(private val viewModel: ReportNetworkIssuesViewModel): DownloadManager2.DownloadListener2 {
    override fun onStarted() {
    }

    override fun onCompleted(speedMbps: Float) {
        viewModel.finishSpeedTest()
    }

    override fun onError() {
        viewModel.finishSpeedTest()

    }

    override fun onProgress(percentage: Float) {
        viewModel.downloadSpeed.postValue(percentage)
    }
}
