/*
 * Shows the title of a TileHeaderComponent as a single line of text inside a LinearLayout.
 * createViewHolder pairs the root with one TextView found through the title id from
 * zendesk.chat.R.
 */
package com.alsabex.quilt.adapter.cadapters

import delegates.ComponentDelegate
import delegates.ComponentHolder
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.kddi.kdla.jp.R
import ui.viewbinding.LinearTextBinding
import api.model.home.TileHeaderComponent
import app.quilt.QuiltRepository
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings

class DisclaimerTileDelegate(
    val delegate: QuiltRepository
) : ComponentDelegate() {

    override fun getLayoutId() = R.layout.layout_quilt_component_disclaimer_tile_text

    override fun matchesItem(item: Any) = item is TileHeaderComponent

    override fun bindViewHolder(holder: ComponentHolder, item: Any, position: Int) {
        val model = item as TileHeaderComponent
        val binding = (holder as ComponentHolder.BindingHolder).binding as LinearTextBinding

        // With null data or a null title nothing is set, so the view keeps its current visibility
        // and text.
        model.data?.title?.let {
            binding.textView.visibility = View.VISIBLE
            binding.textView.text = it
        }
    }

    override fun createViewHolder(view: View): ViewBinding {
        // The root must be a LinearLayout or the cast throws, and a missing title view throws
        // NullPointerException with its resource name.
        val layout = view as LinearLayout
        val title = ViewBindings.findChildViewById(view, zendesk.chat.R.id.title) as TextView?
        if (title == null) {
            val resourceName = view.resources.getResourceName(zendesk.chat.R.id.title)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        return LinearTextBinding(layout, title)
    }
}
