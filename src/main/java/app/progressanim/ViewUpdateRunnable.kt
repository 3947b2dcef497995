package app.progressanim

import androidx.recyclerview.widget.RecyclerView
import com.alsabex.commonui.views.SectionProgressView

// kind 0 sets the view's segment count; any other kind passes the value to the target's B0
internal class ViewUpdateRunnable(
    private val value: Int,
    private val kind: Int,
    private val target: Any
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val view = target as SectionProgressView
                view.segmentCount = value
                // Redraw so the new segment count shows.
                view.invalidate()
            }
            else -> {
                // For any kind but 0 the target must be a RecyclerView.m, or the cast throws.
                val layoutManager = target as RecyclerView.LayoutManager
                layoutManager.scrollToPosition(value)
            }
        }
    }
}
