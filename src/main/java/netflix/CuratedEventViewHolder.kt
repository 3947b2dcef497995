/*
 * Holds the views of a curated collection row. The base holder gets an overlay layout, an
 * empty-text layout and a header layout, and this class takes its titles, empty text and inner
 * list from them.
 */
package netflix

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kddi.kdla.jp.R
import discoverviews.EmptyStateViews

/**
 * A curated collection row: a background image (R.id.netflix_iv_background) under its title, caption and action.
 */
class CuratedEventViewHolder(parent: ViewGroup, pool: RecyclerView.RecycledViewPool) :
    NetflixBaseViewHolder(parent, pool, R.layout.netflix_curated_overlay, R.layout.netflix_empty_text, R.layout.netflix_header_title), EmptyStateViews {
    /**
     * These ids must exist in the inflated layouts, because a null from findViewById fails the
     * non-null field when the holder is built.
     */
    val titleView: TextView = itemView.findViewById(R.id.netflix_title)
    val subtitleView: TextView = itemView.findViewById(R.id.netflix_subtitle)
    val actionView: TextView = itemView.findViewById(R.id.netflix_action)
    override val emptyView: TextView = itemView.findViewById(R.id.netflix_empty)
    /**
     * A getter that reads through to the base holder's inner list on each access.
     */
    override val contentView: View get() = level2Recycler
}
