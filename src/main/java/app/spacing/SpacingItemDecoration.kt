/*
 * RecyclerView decoration that adds a fixed gap below every item except the last, using a
 * dimension resource converted to pixels once.
 */
package app.spacing

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(context: Context, @DimenRes spacingDimen: Int) : RecyclerView.ItemDecoration() {

    @JvmField
    val spacing: Int = context.resources.getDimensionPixelSize(spacingDimen)

    /**
     * The adapter must be set, or the assertion throws. For example, with 5 items, positions 0–3
     * get the gap and position 4 gets none.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val itemCount = parent.adapter!!.itemCount

        if (position != itemCount - 1) {
            // 마지막 아이템이 아니면 아래 간격을 추가합니다.
            outRect.bottom = spacing
        }
    }
}
