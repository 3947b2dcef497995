/*
 * Observer that, by mType, either mirrors a Boolean onto the enabled state of two TextViews or
 * updates the speed-test views of a network diagnosis fragment. For type 0, target and extra must
 * both be TextViews and the value a non-null Boolean. Any other type expects a
 * NetworkDiagnosisFragment target and a ReportNetworkIssuesViewModel extra, whose current
 * speedTestPrompt is read on each change.
 */
package com.alsabex.selfcare.sweetner.circlesinfinite.view

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.alsabex.selfcare.v2.reportnetworkissues.view.NetworkDiagnosisFragment
import com.alsabex.selfcare.v2.reportnetworkissues.viewmodel.ReportNetworkIssuesViewModel

class FragmentObserver(
    val target: Any,
    val mType: Int,
    val extra: Any
) : Observer<Any?>  {
    override fun onChanged(it: Any?) = when(mType) {
        0 -> with(target as TextView) {
            isEnabled = it as Boolean
            (extra as TextView).isEnabled = it
        }
        else -> with(target as NetworkDiagnosisFragment) {
            // These casts smart-cast it and extra for the checks below; a null state falls into
            // the not-completed branch.
            it as ReportNetworkIssuesViewModel.SpeedTestState?
            extra as ReportNetworkIssuesViewModel
            if (it is ReportNetworkIssuesViewModel.SpeedTestState.Completed) {
                speedTestViewBinding.speedTestTitle.visibility = View.GONE
                speedTestViewBinding.networkAttachedText.visibility = View.VISIBLE
            } else {
                speedTestViewBinding.speedTestTitle.visibility = View.VISIBLE
                speedTestViewBinding.networkAttachedText.visibility = View.GONE
            }

            // The description hides only while measuring with a Requested prompt.
            speedTestViewBinding.speedTestDescription.visibility =
                if (
                    it is ReportNetworkIssuesViewModel.SpeedTestState.Measuring
                    && extra.speedTestPrompt.value is ReportNetworkIssuesViewModel.SpeedTestPrompt.Requested
                ) View.GONE else View.VISIBLE

            // The indicator shows only when the test has not started and the prompt is Running.
            speedTestViewBinding.speedTestIndicator.visibility =
                if (
                    it is ReportNetworkIssuesViewModel.SpeedTestState.NotStarted
                    && extra.speedTestPrompt.value is ReportNetworkIssuesViewModel.SpeedTestPrompt.Running
                ) View.VISIBLE else View.GONE
        }
    }
}
