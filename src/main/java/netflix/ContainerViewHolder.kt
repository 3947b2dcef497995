package netflix

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kddi.kdla.jp.R
import discoverviews.EmptyStateViews

/**
 * A titled row of a horizontal list: title, subtitle and an action over the child list, an
 * empty-state text shown in place of the list, and an optional footer layout.
 */
open class ContainerViewHolder(
    parent: ViewGroup,
    recycledViewPool: RecyclerView.RecycledViewPool,
    footerLayout: Int = 0
) : NetflixBaseViewHolder(
    parent, recycledViewPool, 0, R.layout.item_netflix_empty_text, R.layout.item_netflix_container_header, footerLayout
), EmptyStateViews {
    val titleView: TextView = itemView.findViewById(R.id.netflix_container_title)
    val subtitleView: TextView = itemView.findViewById(R.id.netflix_container_subtitle)
    val actionView: TextView = itemView.findViewById(R.id.netflix_container_action)

    override val emptyView: TextView
        get() = super.emptyView as TextView

    override val contentView: View
        get() = level2Recycler
}
