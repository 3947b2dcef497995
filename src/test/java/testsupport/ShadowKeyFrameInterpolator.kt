package testsupport

import android.graphics.Interpolator
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * The key frames of android.graphics.Interpolator, whose natives Robolectric's legacy graphics
 * leave empty: there every time reads as "between the frames", so a scroll bar's fade (View's
 * ScrollabilityCache) never ends, and a shown window whose list or scroll view has awakened its
 * bars redraws without end inside one run of the main looper. This host shadow keeps each
 * interpolator's frames and answers a time as the platform does: before the first frame, between
 * two (values blended linearly), or past the last. Set for every test in robolectric.properties.
 */
@Implements(Interpolator::class)
class ShadowKeyFrameInterpolator {
    companion object {
        private val frames = HashMap<Long, java.util.TreeMap<Int, Pair<Int, FloatArray>>>()
        private var last = 0L

        @JvmStatic
        @Implementation
        protected fun nativeConstructor(valueCount: Int, frameCount: Int): Long =
            synchronized(frames) { (++last).also { frames[it] = java.util.TreeMap() } }

        @JvmStatic
        @Implementation
        protected fun nativeDestructor(instance: Long) {
            synchronized(frames) { frames.remove(instance) }
        }

        @JvmStatic
        @Implementation
        protected fun nativeReset(instance: Long, valueCount: Int, frameCount: Int) {
            synchronized(frames) { frames[instance]?.clear() }
        }

        @JvmStatic
        @Implementation
        protected fun nativeSetKeyFrame(instance: Long, index: Int, msec: Int, values: FloatArray, blend: FloatArray?) {
            synchronized(frames) { frames[instance]?.put(index, msec to values.copyOf()) }
        }

        /** 0: between the frames, 1: before the first, 2: past the last (Interpolator.Result's order). */
        @JvmStatic
        @Implementation
        protected fun nativeTimeToValues(instance: Long, msec: Int, values: FloatArray?): Int {
            val keys = synchronized(frames) { frames[instance]?.values?.sortedBy { it.first } } ?: return 2
            if (keys.isEmpty()) return 2
            val (result, copy) = when {
                msec < keys.first().first -> 1 to keys.first().second
                msec >= keys.last().first -> 2 to keys.last().second
                else -> {
                    val after = keys.first { it.first > msec }
                    val before = keys.last { it.first <= msec }
                    val t = (msec - before.first).toFloat() / (after.first - before.first)
                    0 to FloatArray(before.second.size) { before.second[it] + (after.second[it] - before.second[it]) * t }
                }
            }
            values?.let { copy.copyInto(it, endIndex = minOf(it.size, copy.size)) }
            return result
        }
    }
}
