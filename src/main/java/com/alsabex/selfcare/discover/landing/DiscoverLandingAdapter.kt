/*
 * Binds each row of the discover landing list: every row type gets its own header setup and a
 * newly built nested horizontal adapter over that row's events. Rows come from feedItems in the
 * base class, but the liked row reads eventItems, which updateLiked replaces before refreshing
 * each LIKE row. Binding the last position calls callback.onReachEnd. Binding the load-more row
 * stores its holder so that setLoadMoreEnabled can toggle the button later. Each nested list gets
 * a UserScrollListener that reports back to onScrollIdle, which sends the section title and query
 * filters to instrumentation; the companion helpers serve the filter picker and the section JSON.
 */
package com.alsabex.selfcare.discover.landing

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.alsabex.api.model.newsfeed.FilterOptions
import com.alsabex.quilt.adapter.cadapters.ScreenClickListener
import com.alsabex.selfcare.core.di.GlideRequestManager
import com.alsabex.selfcare.noncircles.ui.dialog.OptionsPickerDialog
import com.alsabex.selfcare.noncircles.ui.discover.adapter.data.DiscoverEventItem
import com.alsabex.selfcare.util.ViewUtils
import com.alsabex.selfcare.v2.ecosystem.instrumentation.DiscoverInstrumentation
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.kddi.kdla.jp.R
import ui.discover.DiscoverAdapter
import app.discover.EventCard
import netflix.ContainerViewHolder
import netflix.CuratedEventViewHolder
import netflix.EventCardViewHolder
import netflix.FilteredEventViewHolder
import netflix.NetflixBaseViewHolder
import netflix.SeeAllButtonViewHolder
import tracking.ClickTracker
import discover.liked.LikedEventsDataModel
import com.alsabex.selfcare.discover.data.ComponentType
import androidx.recyclerview.widget.PagerSnapHelper

class DiscoverLandingAdapter(val callback: SectionCallback, val instrumentation: DiscoverInstrumentation) : AbsDiscoverLandingAdapter(), UserScrollListener.UserScrollCallback {

    interface LoadStateListener {
        fun onLoadStateChanged(enabled: Boolean)
    }

    interface SectionCallback {

        fun onLinkClick(link: String, categoryName: String?)

        fun onRetry()

        fun onRefresh()

        fun onSeeAllClick()

        fun onCategoriesClick()

        fun onReachEnd()

        fun onEventClick(eventItem: DiscoverEventItem)

        fun onLikeChanged(event: EventCard, boolean: Boolean)

        fun trackParams(params: HashMap<String, String>)

        fun trackItemEvent(position: Int, params: HashMap<String, String>)
    }

    /**
     * Stays null until the load-more row is bound; while null, setLoadMoreEnabled does nothing.
     */
    var loadMoreHolder: SeeAllButtonViewHolder? = null
    /**
     * Created on first use, then the same instance is shared by every nested adapter that the rows
     * build.
     */
    val listenerLazy = lazy { DiscoverEventCallback(this@DiscoverLandingAdapter) }

    /**
     * Events shown by liked rows. updateLiked replaces the whole list rather than merging into it.
     */
    var eventItems: MutableList<DiscoverEventItem> = mutableListOf()
    var extraItems = arrayListOf<Any>()

    /**
     * Each filtered item's selectedFilterIndex points into this list.
     */
    var filterOptions: MutableList<FilterOptions> = mutableListOf()

    /**
     * Reached from the per-row scroll listeners. A row whose metadata has no title is reported
     * with an empty title.
     */
    override fun onScrollIdle(sectionIndex: Int) {
        instrumentation.trackSectionScroll(getSectionTitle(sectionIndex) ?: "",
            buildTrackingParams(sectionIndex))
    }

    /**
     * Example: position 2 with title "Music" and no filters gives sectionRowNumber "2",
     * sectionRowTitle "Music" and queryFilter "[]".
     */
    fun buildTrackingParams(position: Int):  Map<String, String> {
        val sectionTitle = getSectionTitle(position) ?: ""
        val queryFilter = buildQueryFilter(position)
        return mapOf("sectionRowNumber" to position.toString(),
            "sectionRowTitle" to sectionTitle,
            "queryFilter" to queryFilter.toString())
    }

    /**
     * Each filter entry becomes an object holding its key and its comma-split value. For example,
     * key "city" with "a,b" gives {"key":"city","values":["a","b"]}. When queryFilters is null,
     * the result is an empty array.
     */
    fun buildQueryFilter(position: Int): JsonArray {
        val queryFilter = JsonArray()
        feedItems[position].queryFilters?.entries?.forEach { fields ->
            val filterItem = JsonObject()
            filterItem.addProperty("key", fields.key)
            val filterValues = fields.value
            val filterArray = JsonArray().apply {
                filterValues.split(",").forEach {
                    add(JsonPrimitive(it))
                }
            }
            filterItem.add("values", filterArray)
            queryFilter.add(filterItem)
        }
        return queryFilter
    }

    /** Shows the user's liked events in the liked-events rows. */
    fun updateLiked(likedEvents: LikedEventsDataModel) {
        // Only LIKE rows are refreshed; every other row keeps the events it was bound with.
        eventItems = likedEvents.likedEventsList
        feedItems.forEachIndexed { position, item ->
            if (item.type == ComponentType.LIKE) notifyItemChanged(position)
        }
    }

    fun getSectionTitle(position: Int): String? {
        return feedItems[position].metadata?.title
    }

    /**
     * When enabled, the button shows the see-all label and accepts clicks. When disabled, it shows
     * the loading label and ignores clicks until it is enabled again.
     */
    fun setLoadMoreEnabled(enabled: Boolean) {

        loadMoreHolder?.let {
            it.seeAllButton.apply {
                if (enabled) {
                    setText(R.string.ncl_discover_categories_text_see_all)
                    isEnabled = true
                }
                else {
                    setText(R.string.progress_loading)
                    isEnabled = false
                }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Runs before the early return, so binding the last row requests more content whatever its
        // type.
        if (position == itemCount - 1) callback.onReachEnd()

        if (getItemViewType(position) == ViewTypes.LOAD_MORE.ordinal) {
            // The load-more row has no nested list, so binding stops here once the holder is
            // stored.
            loadMoreHolder = holder as SeeAllButtonViewHolder
            return
        }

        val context = holder.itemView.context

        val item = feedItems[position]

        (holder as NetflixBaseViewHolder).level2Recycler.setNestedScrollingEnabled(false)
        // A rebound holder drops its earlier binding's scroll listeners; the row adds its own below.
        holder.level2Recycler.clearOnScrollListeners()

        // Each branch casts holder to the class that onCreateViewHolder built for the same view
        // type.
        if (getItemViewType(position) == ViewTypes.LIKED_EVENTS.ordinal) {

            holder as EventCardViewHolder

            val title = item.metadata?.title
                ?: context.getString(R.string.ncl_discover_more_upcoming_events_text)

            // When there are no liked events, the row shows its empty view in place of the nested
            // list.
            val emptyStateVisibility = (eventItems == null || eventItems.isNullOrEmpty())

            with(holder.titleView) {
                text = title
                setTextColor(ContextCompat.getColor(context, R.color.ncl_textColorGray))
                textSize = 24f
            }

            holder.subtitleView.text = null

            holder.actionView.isVisible = true
            holder.emptyView.apply {
                isVisible = emptyStateVisibility
                text = context.getString(R.string.ncl_discover_more_upcoming_events_no_results)
            }

            holder.level2Recycler.apply {
                isVisible = !emptyStateVisibility
                // A new adapter is built on every bind and tagged with the row's current adapter
                // position.
                val eventCardAdapter =
                    EventListAdapter(listenerLazy.value,
                        EmptyStateVisibilityHandler(holder)
                    ).apply {
                        this.position = holder.adapterPosition
                    }

                // Appended on each bind, so binding the same row again adds another entry.
                boundAdapters += eventCardAdapter
                eventCardAdapter.updateEvents(eventItems)
                adapter = eventCardAdapter

                addOnScrollListener(UserScrollListener(holder, this@DiscoverLandingAdapter))
            }

        } else if (getItemViewType(position) == ViewTypes.FILTERED_EVENTS.ordinal) {

            holder as FilteredEventViewHolder

            val assignedItems = if (filterOptions?.isNotEmpty() == true) {
                View.VISIBLE
            } else { View.GONE }

            holder.filterView.visibility = assignedItems

            // Shows the option stored for this row. selectedFilterIndex must be within
            // filterOptions, or the lookup throws.
            if (filterOptions.isNullOrEmpty() == false && filterOptions.size > 0) {
                holder.filterView.let {
                    it.isVisible = true
                    it.text = filterOptions[item.selectedFilterIndex].name
                }
            }
            else {
                holder.filterView.isGone = true
            }

            val title = item.metadata?.title ?: "ABCD"

            with(holder.titleView) {
                text = title
                setTextColor(ContextCompat.getColor(context, R.color.ncl_textColorGray))
                textSize = 24f
            }

            holder.subtitleView.text = null

            holder.run {
                level2Recycler.run {
                    setRecycledViewPool(this@DiscoverLandingAdapter.recycledViewPool)


                    val eventCardAdapter =
                        DiscoverMiniEventAdapter(listenerLazy.value,
                            EmptyStateVisibilityToggle(holder)
                        ).apply {
                            this.position = holder.adapterPosition
                        }

                    boundAdapters += eventCardAdapter

                    // The list is filled directly rather than through an update method, so
                    // notifyDataSetChanged is called before the adapter is attached.
                    eventCardAdapter.items.clear()
                    eventCardAdapter.items.addAll(item.events)
                    eventCardAdapter.notifyDataSetChanged()
                    adapter = eventCardAdapter
                    addOnScrollListener(UserScrollListener(holder, this@DiscoverLandingAdapter))

                    // Clears the fling listener left by an earlier binding. Without this, a
                    // rebound holder already has a fling listener set, and
                    // PagerSnapHelper.attachToRecyclerView throws IllegalStateException.
                    onFlingListener = null
                    // snaps the horizontal list to its items
                    PagerSnapHelper().attachToRecyclerView(this)
                }

                emptyView.text =
                    context.getString(R.string.ncl_discover_no_results)
            }
        } else if (getItemViewType(position) == ViewTypes.CURATED_EVENTS.ordinal) {

            holder as CuratedEventViewHolder

            // Fixes the row height at 340dp, converted to pixels. A holder with no layout params
            // keeps its size.
            holder.itemView.layoutParams?.height =
                ViewUtils.dpToPx(340F, context)

            val eventHeaderImage =
                holder.itemView.findViewById<ImageView>(R.id.netflix_iv_background)

            eventHeaderImage?.let {
                val options = RequestOptions().placeholder(R.drawable.ic_event_placeholder).centerCrop()

                // The cast assumes Glide.with returns this app's GlideRequestManager type.
                val glideRequestManager = Glide.with(it) as GlideRequestManager

                // Default options are applied before load, so this request gets the placeholder
                // and the center crop. A missing background image is requested as an empty string.
                glideRequestManager.applyDefaultRequestOptions(options)
                glideRequestManager.load(item.metadata?.backgroundImage ?: "").into(it)
            }

            val title = item.metadata?.title ?: "ABCD"
            holder.titleView.text = title

            val subTitle = item.metadata?.subtitle ?: ""
            holder.subtitleView.text = subTitle

            val description = item.metadata?.buttonTitle ?: "ABCD"
            holder.actionView.text = description

            // Curated rows use DiscoverAdapter, with 1 as its second argument.
            val curatedEventAdapter =
                DiscoverAdapter(listenerLazy.value, 1)
                    .apply {
                        this.position = holder.adapterPosition
                    }

            boundAdapters += curatedEventAdapter
            curatedEventAdapter.updateEvents(item.events)
            holder.level2Recycler.apply {
                adapter = curatedEventAdapter
                addOnScrollListener(UserScrollListener(holder, this@DiscoverLandingAdapter))
            }
        } else if (getItemViewType(position) == ViewTypes.BASIC_EVENTS.ordinal) {
            holder as ContainerViewHolder

            // Basic rows always hide the subtitle; the action button's listener comes from
            // onCreateViewHolder.
            val title = item.metadata?.title ?: ""

            with(holder.titleView) {
                text = title
                setTextColor(ContextCompat.getColor(context, R.color.ncl_textColorGray))
                textSize = 24f
            }

            holder.subtitleView.apply {
                text = null
                isGone = true
            }

            // The action button's visibility follows the metadata. With no metadata, the button
            // keeps whatever visibility the recycled holder had.
            item.metadata?.run {
                holder.actionView.run {
                    if (displayActionButton) this.visibility = View.VISIBLE
                    else this.visibility = View.GONE
                }
            }

            val subCategoryEventAdapter = MiniCardAdapter(listenerLazy.value, EmptyStateVisibilityController(holder)).apply {
                this.position = holder.adapterPosition
            }

            boundAdapters += subCategoryEventAdapter
            subCategoryEventAdapter.updateEvents(item.events)

            holder.level2Recycler.apply {
                adapter = subCategoryEventAdapter
                addOnScrollListener(UserScrollListener(holder, this@DiscoverLandingAdapter))
            }

            val text = context.getString(R.string.ncl_discover_no_results)
            holder.emptyView.text = text

        } else if (getItemViewType(position) == ViewTypes.SOLTAVIA_EVENTS.ordinal) {
            holder as ContainerViewHolder

            val title = item.metadata?.title ?: ""

            with(holder.titleView) {
                text = title
                setTextColor(ContextCompat.getColor(context, R.color.ncl_textColorGray))
                textSize = 24f
            }

            // Unlike basic rows, this row shows its subtitle and attaches the action listener at
            // bind time. It clears the listener when the button is hidden, so a recycled holder
            // keeps no stale click handler.
            holder.subtitleView.text = item.metadata?.subtitle

            item.metadata?.run {
                holder.actionView.run {
                    if (displayActionButton) {
                        isGone = false
                        setOnClickListener(ScreenClickListener(1, this@DiscoverLandingAdapter))
                    }
                    else {
                        isGone = true
                        setOnClickListener(null)
                    }
                }
            }

            val soltaviaExploreAdapter = HorizontalEventAdapter(listenerLazy.value, EmptyStateVisibilityDelegate(holder)).apply {
                this.position = holder.adapterPosition
            }

            boundAdapters += soltaviaExploreAdapter

            soltaviaExploreAdapter.updateEvents(item.events)

            holder.level2Recycler.apply {
                adapter = soltaviaExploreAdapter
                addOnScrollListener(UserScrollListener(holder, this@DiscoverLandingAdapter))
            }

            val text = context.getString(R.string.ncl_discover_no_results)
            holder.emptyView.text = text
        }
    }

    companion object {

        /**
         * Opens a picker over the filterOptions names for a filtered row. The preselected option
         * is the one whose name matches the current label, ignoring case, or 0 when none matches.
         * On selection it updates the label and the item's selectedFilterIndex, then reports
         * trackItemEvent with the position and item captured when the picker opened.
         */
        @JvmStatic
        fun showFilterPicker(holder: RecyclerView.ViewHolder, viewAdapter: DiscoverLandingAdapter, parent: ViewGroup, view: View) {

            ClickTracker.trackClick(view)

            holder as FilteredEventViewHolder
            val position = holder.adapterPosition
            // A holder that no longer has an adapter position (NO_POSITION, -1) opens no picker.
            if (position < 0) return
            val item = viewAdapter.feedItems[position]

            val builder = OptionsPickerDialog.OptionsDialogState(arrayListOf<String>().apply {
                viewAdapter.filterOptions?.let { list ->
                    addAll(list.map {
                        it.name.orEmpty()
                    })
                }
            }, viewAdapter.filterOptions?.indexOfFirst {
                it.name.equals(holder.filterView.text.toString(),
                    true)
            }?.takeIf { it >= 0 } ?: 0) { selectedValue, title ->

                holder.apply {
                    filterView.text = title

                    // Stored on the item so the next bind of this row shows the same option.
                    item.selectedFilterIndex = selectedValue

                    val actionParams = hashMapOf<String, String>()

                    // Example: choosing the third option adds date "2", while choosing the first
                    // option adds no date key.
                    if (selectedValue > 0) {
                            actionParams.put("date", selectedValue.toString())
                    }

                    // Item filters are copied after the date, so a filter keyed "date" would
                    // replace the selected value.
                    item.queryFilters?.also {
                        actionParams.putAll(it)
                    }

                    viewAdapter.callback.trackItemEvent(position, actionParams)
                }
            }
            builder.show(parent.context)
        }

        @JvmStatic
        fun buildSectionJson(adapter: DiscoverLandingAdapter, sectionPosition: Int): JsonObject {
            val sectionProperty = JsonObject().apply {
                addProperty("sectionRowNumber", sectionPosition)
                addProperty("sectionRowTitle", adapter.getSectionTitle(sectionPosition))
                add("queryFilter", adapter.buildQueryFilter(sectionPosition))
            }
            return sectionProperty
        }
    }
}
