/*
 * Builds the movie discover screen as a vertical list of components. Each component is drawn
 * either as a ContainerViewHolder holding a horizontal nested list or as a feedback-link row.
 * updateDiscoverMovies replaces the whole component list, and each component's type string picks
 * its view type. onBindViewHolder either reuses one shared FilteredMovieAdapter under a zooming
 * layout manager centred on the active movie, or builds a new MovieDiscoverAdapter for the
 * component's items. Nested lists bound here share one RecycledViewPool.
 */
package com.alsabex.selfcare.discover.movies

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import movies.SelectedMovieData
import crash.CrashReporter
import com.alsabex.selfcare.discover.dailypack.ImdbRecommendScrollListener
import com.alsabex.selfcare.discover.dailypack.NowShowingScrollListener
import com.alsabex.selfcare.discover.movies.model.ModelMovieDiscover
import com.alsabex.selfcare.util.ViewUtils
import com.alsabex.selfcare.util.ZoomLayoutManager
import com.kddi.kdla.jp.R
import netflix.ContainerViewHolder
import netflix.FeedbackViewHolder

class MoviesDiscoverAdapter constructor(
    private val itemClickListener: ((SelectedMovieData) -> Unit)?,
    private val feedbackLinkHandler: ActionCallback
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    enum class ViewTypes {
        FEEDBACK_LINK,
        FILTERED,
        BASIC
    }

    /**
     * Set on the container holders and on every nested list bound here, so item views can be
     * reused across rows.
     */
    private val recycledViewPool = RecyclerView.RecycledViewPool()
    internal val components = mutableListOf<ModelMovieDiscover.Component>()

    /**
     * Created on the first FILTERED bind and reused by every later one, so all filtered rows show
     * the same adapter.
     */
    internal val filteredMovieAdapter = lazy { FilteredMovieAdapter(itemClickListener) }

    override fun getItemCount(): Int {
        return components.size
    }

    fun updateDiscoverMovies(items: List<ModelMovieDiscover.Component>) {
        components.clear()
        components.addAll(items)
        // A full refresh; no item-level change events are sent.
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        // Unknown types are reported and drawn as BASIC rather than failing.
        when (components[position].type) {
            "basic" -> return ViewTypes.BASIC.ordinal
            "filtered" -> return ViewTypes.FILTERED.ordinal
            "feedback_link" -> return ViewTypes.FEEDBACK_LINK.ordinal
        }
        CrashReporter.getInstance().recordException(RuntimeException("Unknown type ${components[position].type}"))
        return ViewTypes.BASIC.ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // FEEDBACK_LINK rows get no binding here; their presenter is set once when they are
        // created.
        val itemViewType = getItemViewType(position)
        if (itemViewType == ViewTypes.FILTERED.ordinal) {
            // Title and subtitle are always null here, so both views are hidden.
            val title = null
            val subTitle = null
            (holder as ContainerViewHolder).let {
                it.titleView.text = title
                it.titleView.visibility = if (title == null) View.GONE else View.VISIBLE

                it.subtitleView.text = subTitle
                it.subtitleView.visibility = if (subTitle == null) View.GONE else View.VISIBLE

                val recyclerAdapter = filteredMovieAdapter.value
                val layoutManager = ZoomLayoutManager(ZoomLayoutManager.ZoomGravity.CENTER)
                it.level2Recycler.apply {
                    setRecycledViewPool(recycledViewPool)
                    // Clearing the adapter first makes the RecyclerView detach and rebind the
                    // shared adapter, even when it is already set.
                    adapter = null
                    adapter = recyclerAdapter
                    onFlingListener = null
                    setNestedScrollingEnabled(false)
                    clearOnScrollListeners()
                    addOnScrollListener(NowShowingScrollListener())
                    setLayoutManager(layoutManager)
                }

                // Posted so a new layout is requested after the current pass.
                it.level2Recycler.post {
                    it.level2Recycler.requestLayout()
                }

                // Offset in pixels: a quarter of the screen width plus 16dp, negated; on a screen
                // 1080 pixels wide that is -270 minus the pixel value of 16dp.
                val scrollValue = (ViewUtils.getScreenWidth(it.itemView.context) * -0.25f).toInt() - ViewUtils.dpToPx(16f, it.itemView.context)
                val selectedPosition = recyclerAdapter.items.indexOfFirst { item ->
                    item.isActive
                }

                // Scrolls to the first active movie, or to position 0 when none is active.
                layoutManager.scrollToPositionWithOffset(if(selectedPosition != -1) selectedPosition else 0, scrollValue)

                val disclaimerTV = it.footerView?.findViewById<View>(R.id.tv_discover_link)
                // The return ends the bind when the footer or its link view is missing; nothing
                // follows it in this branch.
                if (disclaimerTV == null) {
                    return
                }
                disclaimerTV.isVisible = false
            }

        } else if (itemViewType == ViewTypes.BASIC.ordinal) {
            val heading = components[position].title
            // A new adapter on every bind, given the heading (empty when null) and the row
            // position.
            val movieAdapter = MovieDiscoverAdapter(itemClickListener ,heading ?: "", position)
            movieAdapter.setItems(components[position].items)
            val title = components[position].title
            val subTitle = null
            (holder as ContainerViewHolder).let {
                it.titleView.text = title
                // Padding is in pixels: 15 on the left and 5 at the bottom.
                it.titleView.setPadding(15,0,0,5)
                it.titleView.visibility = if (title == null) View.GONE else View.VISIBLE

                it.subtitleView.text = subTitle
                it.subtitleView.visibility = if (subTitle == null) View.GONE else View.VISIBLE

                it.level2Recycler.apply {
                    setRecycledViewPool(recycledViewPool)
                    setNestedScrollingEnabled(false)
                    adapter = movieAdapter
                    clearOnScrollListeners()
                    // Earlier listeners are cleared first, so rebinding a recycled holder does not
                    // stack scroll listeners.
                    addOnScrollListener(ImdbRecommendScrollListener(movieAdapter))
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // getItemViewType returns only these three ordinals, so the else branch is not reached
        // through it.
        return when (viewType) {
            ViewTypes.FILTERED.ordinal ->
                ContainerViewHolder(parent = parent, recycledViewPool = recycledViewPool)
            ViewTypes.BASIC.ordinal ->
                ContainerViewHolder(parent = parent, recycledViewPool = recycledViewPool)
            ViewTypes.FEEDBACK_LINK.ordinal ->
                FeedbackViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.feedback_link,
                        parent,
                        false
                    )
                ).apply {
                    presenter = feedbackLinkHandler
                }
            else -> throw RuntimeException("Unknown type")
        }
    }
}
