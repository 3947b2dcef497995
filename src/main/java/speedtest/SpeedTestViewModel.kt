/*
 * The view observes three LiveData fields that start as ready, zero progress and visible.
 * startTest marks the run as running and binds this view model to the controller. restartTest and
 * onCleared unbind first, so the controller is not left holding an earlier binding or a cleared
 * view model.
 */
package speedtest

import android.view.View
import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.networkdiagnostics.NetworkInfoProvider
import app.networkdiagnostics.NetworkTestController
import com.alsabex.selfcare.v2.reportnetworkissues.model.NetworkDiagnosisResults
import io.reactivex.subjects.PublishSubject
import speedtestevents.SpeedTestResultEvent

/**
 * The speed test screen's state: the controller runs one test per bind and reports back through
 * [state], [progress] and [visibility]; each finished run is emitted on [events].
 */
class SpeedTestViewModel(
    val speedTestRunner: NetworkTestController,
    val networkInfo: NetworkInfoProvider
) : ViewModel() {

    /**
     * Only StoppedState and ErrorState carry data: the measured speed and a string resource id for
     * the message.
     */
    sealed class SpeedTestState {
        object ReadyState : SpeedTestState()
        object RunningState : SpeedTestState()
        object CompletedState : SpeedTestState()
        object CancelledState : SpeedTestState()
        class StoppedState(val speedMbps: Float) : SpeedTestState()
        class ErrorState(@StringRes val messageRes: Int) : SpeedTestState()
    }

    val state = MutableLiveData<SpeedTestState>(SpeedTestState.ReadyState)
    val progress = MutableLiveData(0F)
    val visibility = MutableLiveData(View.VISIBLE)
    /**
     * A PublishSubject does not replay, so a subscriber only gets runs that finish after it
     * subscribes.
     */
    val events: PublishSubject<SpeedTestResultEvent> = PublishSubject.create()
    var location: NetworkDiagnosisResults.SpeedTestLocation? = null

    fun startTest() {
        state.value = SpeedTestState.RunningState
        visibility.value = View.VISIBLE
        speedTestRunner.bindViewModel(this)
    }

    fun restartTest() {
        speedTestRunner.unbindViewModel(this)
        startTest()
    }

    override fun onCleared() {
        speedTestRunner.unbindViewModel(this)
    }
}
