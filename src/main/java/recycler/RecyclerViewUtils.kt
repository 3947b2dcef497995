package recycler

import androidx.recyclerview.widget.RecyclerView

/** The FAQ screens' one-time list set-up. */
object RecyclerViewUtils {
    /**
     * The list keeps its own size whatever its rows, and leaves scrolling to itself rather than to
     * an enclosing scroll view.
     */
    @JvmStatic
    fun configure(recyclerView: RecyclerView) {
        recyclerView.setHasFixedSize(true)
        recyclerView.isNestedScrollingEnabled = false
    }
}
