/*
 * Turns a user toggle of a movie row's save checkbox into a SAVED or UNSAVED callback through the
 * adapter's onItemClick. The payload carries the item id, name, section title and 1-based row
 * position, with no transition or shared views.
 */
package com.alsabex.selfcare.discover.movies

import android.widget.CompoundButton

import com.alsabex.selfcare.discover.movies.model.ModelMovieDiscover

import movies.SelectedMovieData

class SaveCheckedChangeListener(
    private val item: ModelMovieDiscover.Component.Item,
    private val holder: MovieDiscoverAdapter.MovieViewHolder,
    private val adapter: MovieDiscoverAdapter
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        val dataMap = mapOf(
            "movieContentId" to item.itemId,
            "contentPosition" to holder.bindingAdapterPosition + 1,
            "sectionName" to adapter.title,
            "movie_name" to item.name
        )
        val transitionAction = when {
            isChecked -> FilteredMovieAdapter.Action.SAVED
            else -> FilteredMovieAdapter.Action.UNSAVED
        }
        // When onItemClick is null, a toggle reports nothing.
        adapter.onItemClick?.invoke(SelectedMovieData(dataMap, transitionAction, null, null))
    }
}
