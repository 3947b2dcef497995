/*
 * Maps each feed item's component type to a RecyclerView view type and builds the matching row
 * holder, then wires that holder's header control to a click listener. getItemViewType turns a
 * ComponentType into a ViewTypes ordinal. onCreateViewHolder turns that ordinal back into a holder
 * class, then switches over the same enum a second time to attach a listener that is given the
 * adapter itself. Binding is left to the subclass, which fills and reads feedItems, the shared
 * recycledViewPool and boundAdapters. The casts to DiscoverLandingAdapter mean the concrete
 * adapter has to be that class.
 */
package com.alsabex.selfcare.discover.landing

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.discover.data.ComponentType
import com.alsabex.selfcare.discover.data.DiscoverFeedItem
import com.alsabex.commonui.fragments.onboarding.ActionClickListener
import com.alsabex.quilt.adapter.cadapters.MultiActionClickListener
import app.quilt.widget.SectionClickListener
import netflix.ContainerViewHolder
import netflix.CuratedEventViewHolder
import netflix.EventCardViewHolder
import netflix.FilteredEventViewHolder
import netflix.SeeAllButtonViewHolder
import netflix.ClickDispatcher

abstract class AbsDiscoverLandingAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type values are these ordinals, so reordering the entries changes the ints handed to
     * RecyclerView. INVALID is the fallback for component types with no row of their own.
     */
    enum class ViewTypes { LIKED_EVENTS, FILTERED_EVENTS, CURATED_EVENTS, BASIC_EVENTS, SOLTAVIA_EVENTS, INVALID, LOAD_MORE }

    /**
     * One pool is passed to every row holder that has a nested list, so rows can share recycled
     * child views.
     */
    val recycledViewPool = RecyclerView.RecycledViewPool()
    var feedItems: MutableList<DiscoverFeedItem> = mutableListOf()
    /**
     * The subclass appends each nested adapter it creates while binding a row.
     */
    val boundAdapters: ArrayList<RecyclerView.Adapter<*>> = arrayListOf()

    override fun getItemCount(): Int = feedItems.size

    /**
     * Example: an item of type FILTERED yields ViewTypes.FILTERED_EVENTS.ordinal, which is 1. Any
     * component type outside the six listed gives INVALID.
     */
    override fun getItemViewType(position: Int): Int =
        when (feedItems[position].type) {
            ComponentType.LIKE -> ViewTypes.LIKED_EVENTS.ordinal
            ComponentType.FILTERED -> ViewTypes.FILTERED_EVENTS.ordinal
            ComponentType.CURATED -> ViewTypes.CURATED_EVENTS.ordinal
            ComponentType.BASIC -> ViewTypes.BASIC_EVENTS.ordinal
            ComponentType.SOLTAVIA -> ViewTypes.SOLTAVIA_EVENTS.ordinal
            ComponentType.LOAD_MORE -> ViewTypes.LOAD_MORE.ordinal
            else -> ViewTypes.INVALID.ordinal
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // BASIC rows, the other container row and the INVALID fallback all get a
        // ContainerViewHolder with 0 as the third argument. Only the load-more holder is built
        // without the shared pool.
        val holder = when (viewType) {
            ViewTypes.LIKED_EVENTS.ordinal ->
                EventCardViewHolder(parent, recycledViewPool)
            ViewTypes.FILTERED_EVENTS.ordinal ->
                FilteredEventViewHolder(parent, recycledViewPool)
            ViewTypes.CURATED_EVENTS.ordinal ->
                CuratedEventViewHolder(parent, recycledViewPool)
            ViewTypes.BASIC_EVENTS.ordinal ->
                ContainerViewHolder(parent, recycledViewPool, 0)
            ViewTypes.LOAD_MORE.ordinal ->
                SeeAllButtonViewHolder(parent)
            ViewTypes.SOLTAVIA_EVENTS.ordinal ->
                ContainerViewHolder(parent, recycledViewPool, 0)
            else ->
                ContainerViewHolder(parent, recycledViewPool, 0)
        }

        // Turns the int back into the enum. RecyclerView only passes values that getItemViewType
        // returned, so the index stays in range.
        val type = ViewTypes.values()[viewType]
        when (type) {
            ViewTypes.LIKED_EVENTS -> {
                if (holder is EventCardViewHolder) {
                    // Each holder-type check must match the class chosen above; on a mismatch no
                    // listener is attached. The adapter is passed cast to the concrete subclass.
                    holder.actionView.setOnClickListener(ActionClickListener(1, this as DiscoverLandingAdapter))
                }
            }
            ViewTypes.FILTERED_EVENTS -> {
                if (holder is FilteredEventViewHolder) {
                    holder.filterView.setOnClickListener(
                        SectionClickListener(
                            1,
                            holder,
                            this as DiscoverLandingAdapter,
                            parent
                        )
                    )
                }
            }
            ViewTypes.CURATED_EVENTS -> {
                if (holder is CuratedEventViewHolder) {
                    holder.actionView.setOnClickListener(
                        ClickDispatcher(
                            1,
                            this as DiscoverLandingAdapter
                        )
                    )
                }
            }
            ViewTypes.BASIC_EVENTS -> {
                if (holder is ContainerViewHolder) {
                    holder.actionView.setOnClickListener(
                        MultiActionClickListener(
                            holder,
                            1,
                            this as DiscoverLandingAdapter
                        )
                    )
                }
            }
            // Here the load-more button only gets its listener. The subclass keeps a reference to
            // this holder when the row is bound.
            ViewTypes.LOAD_MORE -> {
                if (holder is SeeAllButtonViewHolder) {
                    holder.seeAllButton.setOnClickListener(
                        DispatchingClickListener(
                            0,
                            this as DiscoverLandingAdapter
                        )
                    )
                }
            }
            else -> {

            }
        }

        return holder
    }
}
