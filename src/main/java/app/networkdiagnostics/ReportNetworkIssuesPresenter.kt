/*
 * Runs the network tests through one shared DownloadManager2. bindViewModel starts a download test
 * that reports into a SpeedTestViewModel, and unbindViewModel stops it and resets progress to 0.
 * startLatencyTest runs a LatencyTester on a new thread, and its result or error callback then
 * starts the download test with a ReportNetworkIssuesListener. Values reach the view models
 * through postValue.
 */
package app.networkdiagnostics

import android.view.View
import app.tasks.UiTask
import com.alsabex.selfcare.core.controller.network.DownloadManager2
import com.alsabex.selfcare.v2.reportnetworkissues.viewmodel.ReportNetworkIssuesViewModel
import com.kddi.kdla.jp.R
import speedtest.SpeedTestViewModel
import speedtestevents.SpeedTestResultEvent

class ReportNetworkIssuesPresenter: NetworkTestController {
    val speedTester = DownloadManager2()

    override fun bindViewModel(viewModel: SpeedTestViewModel) {
        val listener = SpeedTestViewModelListener(viewModel)
        speedTester.start2(listener)
    }

    override fun unbindViewModel(viewModel: SpeedTestViewModel) {
        speedTester.stop()
        // Resets progress after stop, so the next bind begins from 0.
        viewModel.progress.postValue(0F)
    }

    override fun startLatencyTest(viewModel: ReportNetworkIssuesViewModel) {
            val latencyTester = LatencyTester().apply {
                this.listener = object : LatencyTester.LatencyListener{
                    override fun onResult(millis: Long) {
                        // Post the latency value to the ViewModel
                        viewModel.latency.postValue(millis)
                        // Start bandwidth test only after latency test is complete
                        speedTester.start2(ReportNetworkIssuesListener(viewModel))
                    }

                    // No latency value is posted here, so viewModel.latency keeps whatever it held
                    // before.
                    override fun onError() {
                        // Even if latency test fails, try the bandwidth test
                        speedTester.start2(ReportNetworkIssuesListener(viewModel))
                    }
                }
            }
            val uithread = UiTask(6, latencyTester)
            // Started on a plain new Thread, so startLatencyTest returns at once without waiting
            // for either callback.
            Thread(uithread).start()
    }

    class SpeedTestViewModelListener(private val viewModel: SpeedTestViewModel): DownloadManager2.DownloadListener2 {
        override fun onStarted() {
        }

        override fun onCompleted(speedMbps: Float) {
            // A result that arrives after cancellation is dropped: no StoppedState is posted and
            // no SpeedTestResultEvent is emitted.
            if(viewModel.state.value is SpeedTestViewModel.SpeedTestState.CancelledState){
                return
            }
            viewModel.state.postValue(SpeedTestViewModel.SpeedTestState.StoppedState(speedMbps))
            // The state is posted first, then an event carrying the speed and the view model's
            // location is pushed to events.
            val event = SpeedTestResultEvent(speedMbps, viewModel.location)
            viewModel.events.onNext(event)
        }

        /**
         * Unlike onCompleted, this posts ErrorState with the unknown-error string whatever the
         * current state is, then sets visibility to INVISIBLE.
         */
        override fun onError() {
            viewModel.state.postValue(
                SpeedTestViewModel.SpeedTestState.ErrorState(
                    R.string.network_speed_test_unknown_error
                )
            )
            viewModel.visibility.postValue(View.INVISIBLE)
        }

        override fun onProgress(percentage: Float) {
            viewModel.progress.postValue(percentage)
        }
    }
}
