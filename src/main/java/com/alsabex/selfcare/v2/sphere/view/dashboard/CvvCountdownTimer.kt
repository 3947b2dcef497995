/*
 * Counts down a CVV's lifetime in one-second ticks, writing the remaining time into the view
 * model's card, then clears the CVV and the timer reference.
 */
package com.alsabex.selfcare.v2.sphere.view.dashboard

import android.os.CountDownTimer

class CvvCountdownTimer(
    millisInFuture: Long,
    val viewModel: SphereHomeViewModel
) : CountDownTimer(millisInFuture, 1000) {
    override fun onFinish() {
        // The same card object is changed in place and assigned back so that observers get
        // notified. If no card is loaded, null is assigned.
        viewModel.cardLiveData.value = viewModel.cardLiveData.value?.run {
            apply {
                cvv = null
            }
        }
        viewModel.cvvTimer = null
    }

    override fun onTick(millisUntilFinished: Long) {
        viewModel.cardLiveData.value = viewModel.cardLiveData.value?.run {
            apply {
                cvv?.apply {
                    updateRemaining(millisUntilFinished)
                }
            }
        }
    }
}
