/*
 * Fills a TileSubtitleComponent into a card with a title view and a subtitle view, hiding each one
 * according to its value.
 */
package com.alsabex.quilt.adapter.cadapters

import android.view.View
import com.kddi.kdla.jp.R
import ui.viewbinding.TileTextCardBinding
import delegates.ComponentDelegate
import delegates.ComponentHolder
import api.model.home.TileSubtitleComponent
import app.quilt.QuiltRepository

class TileElevatedCardTextDelegate(private val delegate: QuiltRepository) : ComponentDelegate() {

    override fun getLayoutId() = R.layout.quilt_component_tile_elevated_card_text

    override fun matchesItem(item: Any) = item is TileSubtitleComponent

    override fun bindViewHolder(holder: ComponentHolder, item: Any, position: Int) {
        val component = item as TileSubtitleComponent
        val holder = holder as ComponentHolder.BindingHolder
        val binding = holder.binding as TileTextCardBinding

        // A null title hides and clears the title view, so a recycled view does not keep the
        // previous title.
        component.data?.title?.let {
            binding.title.visibility = View.VISIBLE
            binding.title.text = it
        } ?: run {
            binding.title.visibility = View.GONE
            binding.title.text = null
        }

        // Unlike the title, a null subtitle skips this block and leaves the view's earlier
        // visibility and text in place. A zero-length subtitle is hidden with GONE, and any other
        // text is shown.
        component.data?.subtitle?.let {
            binding.subtitle.visibility = if(it.isEmpty()) View.GONE else View.VISIBLE
            binding.subtitle.text = it
        }
    }

    override fun createViewHolder(view: View) = TileTextCardBinding.bind(view)

}
