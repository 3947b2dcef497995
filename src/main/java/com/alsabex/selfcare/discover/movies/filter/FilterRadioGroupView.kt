/*
 * A horizontal RecyclerView of filter chips that only accepts FilterAdapter. setFilters builds the
 * adapter around the shared listeners list, so listeners added before or after the call receive
 * taps.
 */
package com.alsabex.selfcare.discover.movies.filter

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.alsabex.selfcare.discover.movies.SpacingItemDecoration

class FilterRadioGroupView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs, 0) {

    val listeners = ArrayList<FilterSelectListener>()

    fun setFilters(
        filterStringList: ArrayList<String>,
        selectedTextIndex: Int,
        screen: MoviesScreen
    ) {
        // Passing null routes through the override, which installs a fresh horizontal
        // LinearLayoutManager.
        this.layoutManager = null
        this.addItemDecoration(SpacingItemDecoration())
        adapter = FilterAdapter(
            filters = filterStringList,
            filterListener = listeners,
            screen = screen,
            selectedIndex = selectedTextIndex
        )
        if (this.itemAnimator is SimpleItemAnimator) {
            (this.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }
    }

    override fun setAdapter(adapter: Adapter<*>?) {
        // Any other adapter type, including null, throws IllegalStateException.
        if(adapter !is FilterAdapter) {
            throw IllegalStateException("Please pass adapter which is instance of FiltersAdapter")
        }
        super.setAdapter(adapter)
    }

    /**
     * Private overload that lets the override reach the superclass setter.
     */
    private fun setLayoutManager() {
        super.setLayoutManager(LinearLayoutManager(this.context, HORIZONTAL, false))
    }

    // Always uses a horizontal layout; the given manager is ignored
    override fun setLayoutManager(layout: LayoutManager?) {
        setLayoutManager()
    }

    /**
     * Called by FilterAdapter for each listener on a row click, before the selection moves.
     */
    interface FilterSelectListener {
        fun onFilterSelected(position: Int, filter: String)
    }
}
