/*
 * Wraps a platform SeekBar with STEP (100) units per stop, so a drag moves smoothly between stops.
 * setup builds the StepAdapter, resets the range and listener, and schedules a SeekBarRunnable for
 * the starting stop. While the bar is dragged, the nearest stop and the thumb's x go to the
 * callback. On release, snapTo animates to the nearest stop and schedules another SeekBarRunnable.
 */
package com.alsabex.selfcare.ui.customization

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.SeekBar
import customize.AnimationUpdateListener
import customize.SeekBarRunnable

/**
 * A slider over the add-on list of one customize card: it moves freely while dragged, then snaps
 * to the nearest add-on and reports it.
 */
class CustomizeSeekBar(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    interface SeekBarCallback {
        fun onProgressChanged(index: Int, visualIndex: Int, progressX: Float)
        fun onTrackingStopped(index: Int)
    }

    interface StepListener {
        fun onStepSelected(index: Int, value: Int, thumbPosition: Float)
    }

    class Step(val value: Int)

    /** The slider's stops, one an add-on; value is the stop's position on the bar. */
    class StepAdapter(private val size: Int) {
        var selectedIndex = 0
        var listener: StepListener? = null

        /**
         * An index out of range gives null; value is index × STEP, so index 3 gives 300.
         */
        fun getStep(index: Int): Step? = if (index in 0 until size) Step(index * STEP) else null
    }

    private val seekBar = SeekBar(context)
    var adapter: StepAdapter? = null

    var progress: Int
        get() = seekBar.progress
        set(value) {
            seekBar.progress = value
        }

    init {
        addView(seekBar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        seekBar.isEnabled = enabled
    }

    /** lastIndex, when set (not -1), is the stop the user left the slider on before a rebind. */
    fun setup(size: Int, callback: SeekBarCallback, selectedIndex: Int, lastIndex: Int) {
        // A remembered stop takes precedence over selectedIndex, so a rebind keeps the user's
        // place.
        val start = if (lastIndex >= 0) lastIndex else selectedIndex
        adapter = StepAdapter(size).apply {
            this.selectedIndex = start
            listener = object : StepListener {
                override fun onStepSelected(index: Int, value: Int, thumbPosition: Float) {
                    callback.onProgressChanged(index, index, thumbPosition)
                    callback.onTrackingStopped(index)
                }
            }
        }
        // The old listener is removed first, so the new range and start position are not reported
        // through it.
        seekBar.setOnSeekBarChangeListener(null)
        // Example: 4 stops give max 300, with stops at 0, 100, 200 and 300. A size of 0 or 1 gives
        // max 0.
        seekBar.max = (size - 1).coerceAtLeast(0) * STEP
        seekBar.progress = start * STEP
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    val index = nearest(progress)
                    // progress / STEP is a fractional stop (150 gives 1.5), so the thumb's x
                    // follows the finger between stops.
                    callback.onProgressChanged(index, index, getThumbPosition(bar, progress.toFloat() / STEP))
                }
            }

            override fun onStartTrackingTouch(bar: SeekBar) {}

            override fun onStopTrackingTouch(bar: SeekBar) {
                snapTo(nearest(bar.progress))
            }
        })
        post(SeekBarRunnable(this, seekBar, start))
    }

    /**
     * Rounds to the nearest stop: 149 gives (149 + 50) / 100 = 1, and 150 gives 2.
     */
    private fun nearest(progress: Int) = (progress + STEP / 2) / STEP

    private fun snapTo(index: Int) {
        val animator = ValueAnimator.ofInt(seekBar.progress, index * STEP).setDuration(200)
        animator.addUpdateListener(AnimationUpdateListener(0, this))
        animator.start()
        post(SeekBarRunnable(this, seekBar, index))
    }

    companion object {
        private const val STEP = 100

        /** The x of the thumb over stop value (an index, or a fraction of one while dragged). */
        @JvmStatic
        fun getThumbPosition(seekBar: SeekBar, value: Int): Float = getThumbPosition(seekBar, value.toFloat())

        private fun getThumbPosition(seekBar: SeekBar, value: Float): Float {
            val track = seekBar.width - seekBar.paddingLeft - seekBar.paddingRight
            val stops = seekBar.max / STEP
            // Maps a stop onto the padded track. With width 500, padding 25 on each side and max
            // 300, the track is 450 and stops is 3, so value 2 lands at left + 25 + 300. With max
            // 0 the thumb stays at the start of the track.
            return seekBar.left + seekBar.paddingLeft + if (stops > 0) track * value / stops else 0f
        }
    }
}
