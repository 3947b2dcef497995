/*
 * Binds discover containers to rows, and only rows whose style names the BIG container type get
 * content. An event container gets a DailyPackEventAdapter child list of its events, and a movie
 * container gets a MovieDiscoverAdapter of its movies. Both kinds set a title, a subtitle with a
 * default string, and a button for the container's first action. Tapping that button goes through
 * onActionItemClicked, which hands the action's deep link and its container to the
 * DeepLinkCallback. Rows of any other type get an empty placeholder view, and all child lists
 * share one RecycledViewPool.
 */
package com.alsabex.selfcare.discover.dailypack

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.discover.dailypack.model.EventContainer
import com.alsabex.selfcare.discover.dailypack.model.MovieContainer
import com.alsabex.selfcare.discover.dailypack.model.WeeklyPackDiscoverDataContainer
import com.alsabex.selfcare.discover.movies.MovieDiscoverAdapter
import com.alsabex.selfcare.ui.dashboard.base.data.CardAction
import com.kddi.kdla.jp.R
import movies.SelectedMovieData
import netflix.ContainerViewHolder

class WeeklyPackDiscoverAdapter(
        private val onMoreClick: () -> Unit,
        private val onTrackEvent: (String, Map<String, Any>?) -> Unit,
        data: List<WeeklyPackDiscoverDataContainer>,
        private val deepLinkCallback: DeepLinkCallback,
        private val onMovieClick: (SelectedMovieData) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Shared by the child lists of all BIG rows and passed to each ContainerViewHolder.
     */
    private val viewPool: RecyclerView.RecycledViewPool = RecyclerView.RecycledViewPool()

    /**
     * Copy of the initial data; setData replaces its contents in place.
     */
    private val containers = ArrayList(data)

    // Opens the deep link of the given action of a container, if it has one
    internal fun onActionItemClicked(position: Int, actionIndex: Int) {
        // Nothing is sent when actions is null, the action type is not DEEP_LINK, or the deep link
        // or its link is null.
        val container = containers[position]
        container.actions?.get(actionIndex)?.let { item ->
            val action = item.baseButton.cardAction
            if (action.type == CardAction.Type.DEEP_LINK) {
                item.baseButton.cardAction.deepLinkInfo?.link?.let { deepLinkUrl ->
                    deepLinkCallback.onDeepLink(deepLinkUrl, container)
                }
            }
        }
    }

    override fun getItemCount() = containers.size

    fun setData(data: List<WeeklyPackDiscoverDataContainer>) {
        containers.clear()
        containers.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Example: a style of "big" or "Big" upper-cases to "BIG" and yields
     * ContainerType.BIG.ordinal, the only type that onCreateViewHolder and onBindViewHolder
     * render.
     */
    override fun getItemViewType(position: Int): Int {
        // The style is upper-cased and matched to a ContainerType by name, so a style with no
        // matching constant maps to UNKNOWN. Containers of any other class map to UNKNOWN.
        return when (val container = containers[position]) {
            is EventContainer -> ContainerType.values().firstOrNull { it.name == container.style.uppercase() }?.ordinal ?: ContainerType.UNKNOWN.ordinal
            is MovieContainer -> ContainerType.values().firstOrNull { it.name == container.style.uppercase() }?.ordinal ?: ContainerType.UNKNOWN.ordinal
            else -> ContainerType.UNKNOWN.ordinal
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Recomputes the view type from the container, and rows of any other type are left as the
        // blank placeholder with nothing bound.
        if (getItemViewType(position) == ContainerType.BIG.ordinal) {
            val container = containers[position]
            if (container is EventContainer) {
                val vh = holder as ContainerViewHolder
                val moveContainer = container
                // A new child adapter is built on every bind, so a recycled row never keeps items
                // from the container it showed before.
                val childAdapter = DailyPackEventAdapter(moveContainer.title, onTrackEvent)
                val dailyPackItems = moveContainer.events
                childAdapter.items = if (dailyPackItems.isNullOrEmpty()) listOf() else dailyPackItems.toList()
                childAdapter.notifyDataSetChanged()

                // Takes the position read at click time instead of capturing the bind position, so
                // a row that moved after binding still resolves its current container.
                val onActionClick = { containerPosition: Int, actionIndex: Int ->
                    onActionItemClicked(containerPosition, actionIndex)
                }

                vh.titleView.apply {
                    text = moveContainer.title
                    visibility = View.VISIBLE
                }
                vh.subtitleView.apply {
                    // A null description falls back to the default events subtitle.
                    text = moveContainer.description ?: context.getString(R.string.lbl_todays_events_subtitle)
                    visibility = View.VISIBLE
                }

                val cachedViewPool = viewPool
                vh.level2Recycler.apply {
                    setRecycledViewPool(cachedViewPool)
                    adapter = childAdapter
                }

                // Wired only when the layout contains the more link; it calls onMoreClick.
                vh.footerView?.let {
                    it.findViewById<View?>(R.id.tv_discover_more)?.setOnClickListener { onMoreClick() }
                }

                vh.actionView.apply {
                    // Only the first action is shown. A null or empty actions list hides the button.
                    container.actions?.firstOrNull()?.let {
                        text = it.baseButton.title
                        visibility = View.VISIBLE
                        // adapterPosition is NO_POSITION when the row has no valid position, and
                        // such clicks are dropped. Index 0 matches the first action, the one
                        // shown.
                        setOnClickListener { vh.adapterPosition.takeIf { p -> p != RecyclerView.NO_POSITION }?.let { p -> onActionClick(p, 0) } }
                    } ?: run {
                        visibility = View.GONE
                    }
                }
            } else if (container is MovieContainer) {
                val vh = holder as ContainerViewHolder
                val moveContainer = container
                // Unlike the event branch, the movie child list receives the row position and
                // fills itself through setItems.
                val childAdapter = MovieDiscoverAdapter(
                        onMovieClick,
                        moveContainer.title,
                        position
                )
                childAdapter.setItems(moveContainer.movieItems)

                val onActionClick = { containerPosition: Int, actionIndex: Int ->
                    onActionItemClicked(containerPosition, actionIndex)
                }

                vh.titleView.apply {
                    text = moveContainer.title
                    visibility = View.VISIBLE
                }

                vh.subtitleView.apply {
                    text = moveContainer.description ?: context.getString(R.string.movie_description_default)
                    visibility = View.VISIBLE
                }

                val cachedViewPool = viewPool
                vh.level2Recycler.apply {
                    setRecycledViewPool(cachedViewPool)
                    // Stops the child list from dispatching nested scrolls to a scrolling parent.
                    isNestedScrollingEnabled = false
                    adapter = childAdapter
                }

                vh.actionView.apply {
                    // Same rule as the event row: only the first action is shown, and the button
                    // is hidden when actions is null or empty.
                    moveContainer.actions?.firstOrNull()?.let {
                        text = it.baseButton.title
                        visibility = View.VISIBLE
                        setOnClickListener { vh.adapterPosition.takeIf { p -> p != RecyclerView.NO_POSITION }?.let { p -> onActionClick(p, 0) } }
                    } ?: run {
                        visibility = View.GONE
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == ContainerType.BIG.ordinal) {
            ContainerViewHolder(parent, viewPool, 0)
        } else {
            // Any type other than BIG gets a bare View, so a container with an unknown style takes
            // a row with no content.
            UnknownViewHolder(View(parent.context))
        }
    }

    inner class UnknownViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Receives the link of a tapped DEEP_LINK action together with the container it came from.
     */
    interface DeepLinkCallback {
        fun onDeepLink(url: String, container: WeeklyPackDiscoverDataContainer)
    }
}
