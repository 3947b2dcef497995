/*
 * Builds a row view holder from item_netflix_base. The row holds a nested RecyclerView that uses a
 * pool the caller passes in. The overlay, empty, header and footer layouts are each inflated into
 * their ViewStub only when the resource id is non-zero. The empty, header and footer views are
 * kept for callers, and each stays null when its layout is 0.
 */
package netflix

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.recyclerview.widget.RecyclerView
import com.kddi.kdla.jp.R

open class NetflixBaseViewHolder(parent: ViewGroup,
                            pool: RecyclerView.RecycledViewPool,
                            overlayLayout: Int = 0,
                            emptyLayout: Int = 0,
                            headerLayout: Int = 0,
                            footerLayout: Int = 0

) : RecyclerView.ViewHolder(inflater(parent)) {
    val level2Recycler: RecyclerView
    private var emptyLayoutView: View? = null
    /**
     * Open so subclasses can supply another empty view. By default it is the inflated empty
     * layout, or null.
     */
    open val emptyView: View?
        get() = emptyLayoutView
    var headerView: View? = null
    var footerView: View? = null

    init {
        level2Recycler = itemView.findViewById(R.id.netflix_child_recycler)
        // Nested lists of different rows can reuse each other's view holders through the shared
        // pool.
        level2Recycler.setRecycledViewPool(pool)

        if (overlayLayout != 0)
            itemView.findViewById<ViewStub>(R.id.stub_netflix_overlay).run {
                layoutResource = overlayLayout
                inflate()
            }

        if (emptyLayout != 0)
            itemView.findViewById<ViewStub>(R.id.stub_netflix_empty_layout).run {
                layoutResource = emptyLayout
                emptyLayoutView = inflate()
            }

        if (headerLayout != 0)
            itemView.findViewById<ViewStub>(R.id.stub_netflix_header).run {
                layoutResource = headerLayout
                headerView = inflate()
            }

        if (footerLayout != 0)
            itemView.findViewById<ViewStub>(R.id.stub_netflix_footer).run {
                layoutResource = footerLayout
                footerView = inflate()
            }
    }

}

private fun inflater(viewGroup: ViewGroup): View {
    return LayoutInflater.from(viewGroup.context).inflate(R.layout.item_netflix_base, viewGroup, false)
}
