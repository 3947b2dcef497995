/*
 * Counts down to a deadline and writes the remaining days, hours and minutes into three text
 * views. It ticks every 60000 ms, so the values change once a minute, and on finish all three read
 * 0.
 */
package com.alsabex.quilt.adapter.cadapters

import android.os.CountDownTimer
import java.time.Duration
import ui.viewbinding.ConstraintRoundedTextBinding

class DurationCountDownTimer(
    val host: CountdownBannerDelegate,
    val binding: ConstraintRoundedTextBinding,
    timeInMillis: Long
) : CountDownTimer(timeInMillis, 60000) {

    override fun onTick(millisUntilFinished: Long) {
        val duration = Duration.ofMillis(millisUntilFinished)
        // For example, 90061000 ms gives days 1, hours 25 % 24 = 1 and minutes 1501 % 60 = 1.
        val days = duration.toDays()
        binding.roundedB.text = days.toString()
        val hours = duration.toHours() % 24
        binding.roundedD.text = hours.toString()
        val minutes = duration.toMinutes() % 60
        binding.roundedF.text = minutes.toString()
    }

    override fun onFinish() {
        binding.roundedB.text = "0"
        binding.roundedD.text = "0"
        binding.roundedF.text = "0"
    }
}
