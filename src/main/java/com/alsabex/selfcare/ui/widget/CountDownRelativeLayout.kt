/*
 * Shows a countdown inside a layout that fades itself out near the end. The inner CountdownTimer
 * ticks once per second and passes the remaining milliseconds to updateCountdown. That method
 * splits them into h:mm:ss, puts the result into a short or long wait message, colours the time
 * part, and sets it on the label found after inflation.
 */
package com.alsabex.selfcare.ui.widget

import android.content.Context
import android.os.CountDownTimer
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.kddi.kdla.jp.R

class CountDownRelativeLayout(context: Context?, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    private var timeLabel: TextView? = null

    var timer: CountdownTimer? = null

    var longMessage: Boolean = false

    @Synchronized
    fun updateCountdown(timeInMs: Long) {
        // Integer division drops partial seconds. For example, 3,725,900 ms gives 3725 s, which is
        // 1 h, 2 min and 5 s, shown as 1:02:05.
        var timeInSeconds = timeInMs / 1000

        val hours = timeInSeconds / 3600
        timeInSeconds -= hours * 60 * 60

        val minutes = timeInSeconds / 60
        timeInSeconds -= minutes * 60

        val seconds = timeInSeconds

        if (timeLabel != null) {
            val time = String.format("%d:%02d:%02d", hours, minutes, seconds)
            val messageToFormat = if (longMessage) {
                R.string.update_wait_message_long
            } else {
                R.string.update_wait_message_short
            }
            val string = resources.getString(messageToFormat, time)
            val startIndex = string.indexOf(time)

            // The label changes only when the time text appears after the first character of the
            // message. A message that starts with the time, or lacks it, keeps the previous text.
            if (startIndex > 0) {
                val highlightEndIndex = startIndex + time.length

                val spannable = SpannableStringBuilder(string)
                spannable.setSpan(ForegroundColorSpan(resources.getColor(R.color.colorPrimary)),
                        startIndex, highlightEndIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

                timeLabel!!.text = spannable
            }
        }

        // Below 2 seconds remaining, including the zero sent on finish or on cancel, the layout
        // fades to transparent after a 500 ms delay.
        if (timeInMs / 1000 < 2) {
            this.animate()
                    .setStartDelay(500)
                    .alpha(0.0f)
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return true
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        timeLabel = this.findViewById(R.id.time_label)
    }

    inner class CountdownTimer(millisInFuture: Long) : CountDownTimer(millisInFuture, 1000) {

        override fun onTick(millisUntilFinished: Long) {
            var finished = millisUntilFinished
            // A layout that is not visible stops the timer and is treated as finished, which also
            // triggers the fade.
            if (visibility != View.VISIBLE) {
                cancel()
                finished = ZERO_VALUE.toLong()
            }

            updateCountdown(finished)
        }

        override fun onFinish() {
            updateCountdown(ZERO_VALUE.toLong())
        }
    }

    companion object {

        private val ZERO_VALUE = 0
    }

}
