package com.alsabex.selfcare.v2.reportnetworkissues.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.airbnb.lottie.LottieAnimationView
import com.alsabex.selfcare.v2.reportnetworkissues.viewmodel.ReportNetworkIssuesViewModel

/**
 * The network diagnosis data-balance step's loading animation (discover.search.FragmentStateObserver
 * 8): at its end it plays again while the balance is still unknown.
 */
class LoadingAnimatorListener(
    private val fragment: NetworkDiagnosisFragment,
    private val animationView: LottieAnimationView
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        if (fragment.viewModel.dataBalance.value is ReportNetworkIssuesViewModel.DataBalanceState.Unknown) {
            animationView.playAnimation()
        }
    }
}
