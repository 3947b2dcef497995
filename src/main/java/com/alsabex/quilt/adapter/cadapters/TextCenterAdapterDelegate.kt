/*
 * Binds a HyperlinkCard tile: the title, the description with its link part tinted, optional
 * colours for title, subtitle and background, and a tap action for the whole tile. The description
 * goes through getSpannable, which colours the first place the hyperlink text appears in
 * colorPrimary. Colour strings go through parseColorOrNull, so a bad value leaves that colour
 * unchanged instead of throwing.
 */
package com.alsabex.quilt.adapter.cadapters

import android.graphics.Color
import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.viewbinding.ViewBinding
import bindings.TileTextCenterBinding
import com.kddi.kdla.jp.R
import delegates.ComponentDelegate
import delegates.ComponentHolder
import logging.AppLogger
import app.quilt.QuiltRepository
import api.model.home.HyperlinkCard

/**
 * Delegate for the tile with centered title and subtitle text.
 */
class TextCenterAdapterDelegate(val delegate: QuiltRepository) :
    ComponentDelegate() {

    override fun getLayoutId() = R.layout.quilt_component_tile_text_center

    override fun matchesItem(item: Any): Boolean {
        return item is HyperlinkCard
    }

    override fun bindViewHolder(
        holder: ComponentHolder,
        item: Any,
        position: Int
    ) {
        item as HyperlinkCard
        val data = item.data
        val binding = (holder as ComponentHolder.BindingHolder).binding as TileTextCenterBinding
        if (data != null) {
            data.title?.let {
                // A null title skips this block and leaves the title view as it was; an empty
                // title hides it.
                binding.title.visibility = if (it.isEmpty()) View.GONE else View.VISIBLE
                binding.title.text = it
            }
        }

        // A colour string that Color.parseColor can't parse, such as one missing its '#', is
        // skipped.
        if (data?.textColor != null) {
            parseColorOrNull(data.textColor)?.let { binding.title.setTextColor(it) }
        }
        if (data?.subtitleTextColour != null) {
            parseColorOrNull(data.subtitleTextColour)?.let { binding.subtitle.setTextColor(it) }
        }


        if (data?.tileBackgroundColour != null) {
            parseColorOrNull(data.tileBackgroundColour)?.let { binding.root.setBackgroundColor(it) }
        }

        data?.description?.let {
            val ss = getSpannable(it, data.hyperlink, binding.root.resources.getColor(R.color.colorPrimary))
            // An empty description hides the subtitle, and a null description leaves the subtitle
            // view unchanged.
            binding.subtitle.visibility = if (ss.isEmpty()) View.GONE else View.VISIBLE
            binding.subtitle.text = ss
        }

        // The old listener is cleared first, so a reused view does not keep the tap action of an
        // earlier item when this item has none.
        binding.root.setOnClickListener(null)
        item.action?.apply {
            binding.root.setOnClickListener {
                // Inside apply, this is the item's action, not the delegate.
                delegate.handleAction(this)
            }
        }
    }

    /**
     * Only IllegalArgumentException is caught; Color.parseColor throws it for a string it cannot
     * read.
     */
    private fun parseColorOrNull(value: String): Int? =
        try {
            Color.parseColor(value)
        } catch (e: IllegalArgumentException) {
            null
        }

    private fun getSpannable(characterArtsText: String, hyperlinkText: String?, color: Int) = SpannableStringBuilder(characterArtsText).apply {
        //text having hyperlink will be shown with different colour
        hyperlinkText?.let {
            // indexOf finds the first match only; for "Read our terms here" with hyperlink "terms"
            // the start is 9, so the span covers 9 to 14.
            val startIndex = characterArtsText.indexOf(it)
            if (startIndex != -1) {
                setSpan(
                    ForegroundColorSpan(color),
                    startIndex,
                    startIndex + it.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
            } else AppLogger.tag("TileTextCenterCA").log("hyperlink text does not exist in description text")
        }
    }

    override fun createViewHolder(view: View): ViewBinding {
        return TileTextCenterBinding.bind(view)
    }
}
