/*
 * Supplies the chip rows of FilterRadioGroupView: each row shows one filter label, and the row at
 * selectedIndex is marked selected so its background and text selectors switch state. A click
 * notifies every shared listener with the position and label, then moves selectedIndex and rebinds
 * all rows.
 */
package com.alsabex.selfcare.discover.movies.filter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.alsabex.selfcare.discover.movies.filter.FilterRadioGroupView.FilterSelectListener
import com.kddi.kdla.jp.R

class FilterAdapter(
    filters: ArrayList<String>,
    internal val filterListener: ArrayList<FilterSelectListener>,
    private val screen: MoviesScreen,
    internal var selectedIndex: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Counting, binding and click labels all read this property, not the constructor argument.
     */
    var filters: List<String> = filters

    inner class FilterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val label: TextView = itemView.findViewById(R.id.filterTV)

        init {
            itemView.setOnClickListener {
                // adapterPosition is -1 while the row is detached or awaiting layout, so such
                // clicks are dropped.
                if (adapterPosition < 0) return@setOnClickListener
                this@FilterAdapter.filterListener.forEach {
                    it.onFilterSelected(adapterPosition, filters[adapterPosition])
                }
                // Listeners run before selectedIndex moves; the full rebind then clears the old
                // highlight and sets the new one.
                selectedIndex = adapterPosition
                this@FilterAdapter.notifyDataSetChanged()
            }
            // The when is exhaustive over MoviesScreen, so each new screen value needs a branch
            // here and below.
            val backgroundId = when(screen) {
                MoviesScreen.SCREEN_MOVIES_DISCOVER -> R.drawable.selector_filter_movie_discover
                MoviesScreen.SCREEN_SHOW_TAG -> R.drawable.selector_filter_show_tags
            }
            label.setBackgroundResource(backgroundId)
            val textSelectorId = when(screen) {
                MoviesScreen.SCREEN_MOVIES_DISCOVER -> R.color.selector_movie_cinema_filter
                MoviesScreen.SCREEN_SHOW_TAG -> R.color.selector_show_tag_filter
            }
            label.setTextColor(ContextCompat.getColorStateList(itemView.context, textSelectorId))
        }
    }

    override fun getItemCount(): Int {
        return filters.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as FilterViewHolder).label.text = filters[position]
        holder.itemView.isSelected = selectedIndex == position
    }

    override fun onCreateViewHolder(p0: ViewGroup, p1: Int): RecyclerView.ViewHolder {
        return FilterViewHolder(
            LayoutInflater.from(p0.context).inflate(R.layout.filter_item, p0, false)
        )
    }

}
