/*
 * Counts down in one-second ticks, passing the remaining milliseconds to the fragment; on finish
 * it zeroes the stored expiry, then reports the reset unlocked.
 */
package com.alsabex.selfcare.v2.sphere.view.pin.reset

import android.os.CountDownTimer

class LockCountDownTimer(millisInFuture: Long, private val fragment: SpherePinResetLockFragment) : CountDownTimer(millisInFuture, 1000) {
    override fun onFinish() {
        fragment.lockStore.expiryTime = 0L
        fragment.navParent.onResetUnlocked()
    }

    override fun onTick(millisUntilFinished: Long) {
        fragment.updateCountdown(millisUntilFinished)
    }

}
