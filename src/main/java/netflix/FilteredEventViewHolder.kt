/*
 * Holds the views of a discover row whose events follow a filter. The base holder gets no overlay
 * layout (0), an empty-text layout and a filter header, and this class looks up the header's
 * texts, including the filter label.
 */
package netflix

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kddi.kdla.jp.R
import discoverviews.EmptyStateViews

/**
 * A discover row whose events follow a chosen filter, shown (and picked) in its filter view.
 */
class FilteredEventViewHolder(parent: ViewGroup, pool: RecyclerView.RecycledViewPool) :
    NetflixBaseViewHolder(parent, pool, 0, R.layout.netflix_empty_text, R.layout.netflix_header_filter), EmptyStateViews {
    /**
     * All five views are found once, at construction, and a missing id fails there because the
     * fields are non-null.
     */
    val titleView: TextView = itemView.findViewById(R.id.netflix_title)
    val subtitleView: TextView = itemView.findViewById(R.id.netflix_subtitle)
    val actionView: TextView = itemView.findViewById(R.id.netflix_action)
    val filterView: TextView = itemView.findViewById(R.id.netflix_filter)
    override val emptyView: TextView = itemView.findViewById(R.id.netflix_empty)
    /**
     * Reads through to the base holder's inner list on each access.
     */
    override val contentView: View get() = level2Recycler
}
