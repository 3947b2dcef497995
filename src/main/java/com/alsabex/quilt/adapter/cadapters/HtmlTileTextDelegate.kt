/*
 * Shows a TileTitleSubtitleComponent's title as HTML in the subtitle view of the tile-text layout,
 * and hides that view when there is no title.
 */
package com.alsabex.quilt.adapter.cadapters

import android.text.Html
import android.text.Spanned
import android.view.View
import androidx.viewbinding.ViewBinding
import delegates.ComponentDelegate
import delegates.ComponentHolder
import app.quilt.QuiltRepository
import com.kddi.kdla.jp.R
import ui.viewbinding.LinearSubtitleTitleBinding
import api.model.home.TileTitleSubtitleComponent

class HtmlTileTextDelegate(val delegate: QuiltRepository) : ComponentDelegate() {

    override fun getLayoutId() = R.layout.layout_quilt_component_tile_text

    override fun matchesItem(item: Any) = item is TileTitleSubtitleComponent
    override fun bindViewHolder(holder: ComponentHolder, item: Any, position: Int) {
        (item as TileTitleSubtitleComponent)
        // Newlines become <br/> because HTML rendering collapses them, so "Line1\nLine2" renders
        // on two lines; a null data or title leaves html null.
        val html: Spanned? = item.data?.title?.let { Html.fromHtml(it.replace("\n", "<br/>"), Html.FROM_HTML_MODE_LEGACY) }
        (holder as ComponentHolder.BindingHolder).run {
            (binding as LinearSubtitleTitleBinding).run {
                with(subtitleText) {
                    text = html
                    // GONE removes the view's space, so an absent title collapses the tile.
                    visibility = if (html == null) View.GONE else View.VISIBLE
                }
            }
        }
    }

    override fun createViewHolder(view: View): ViewBinding {
        return LinearSubtitleTitleBinding.bind(view)
    }
}
