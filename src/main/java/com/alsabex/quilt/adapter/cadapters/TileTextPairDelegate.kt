/*
 * Shows a TitleSubtitleCard's title and description as plain text in the same tile-text layout as
 * HtmlTileTextDelegate, with each view visible only when its field is present.
 */
package com.alsabex.quilt.adapter.cadapters

import android.view.View
import androidx.viewbinding.ViewBinding
import api.model.home.TitleSubtitleCard
import delegates.ComponentDelegate
import delegates.ComponentHolder
import app.quilt.QuiltRepository
import com.kddi.kdla.jp.R
import ui.viewbinding.LinearSubtitleTitleBinding

class TileTextPairDelegate(val delegate: QuiltRepository) : ComponentDelegate() {

    /**
     * The layout is shared with HtmlTileTextDelegate, and matchesItem keeps the two apart by item
     * type.
     */
    override fun getLayoutId() = R.layout.layout_quilt_component_tile_text

    override fun matchesItem(item: Any) = item is TitleSubtitleCard
    override fun bindViewHolder(holder: ComponentHolder, item: Any, position: Int) {
        item as TitleSubtitleCard

        (holder as ComponentHolder.BindingHolder).run {
            (binding as LinearSubtitleTitleBinding).run {
                // Views are hidden first and made visible here only for fields that are present.
                titleText.visibility = View.GONE
                subtitleText.visibility = View.GONE
                // If data is null, both views stay GONE and the tile shows nothing.
                item.data?.run {
                    title?.let {
                        with(titleText) {
                            visibility = View.VISIBLE
                            text = it
                        }
                    }
                    // description goes to subtitleText, so a card with only a description shows
                    // one line in the subtitle slot.
                    description?.let {
                        with(subtitleText) {
                            visibility = View.VISIBLE
                            text = it
                        }
                    }
                }
            }
        }
    }

    override fun createViewHolder(view: View): ViewBinding {
        return LinearSubtitleTitleBinding.bind(view)
    }
}
