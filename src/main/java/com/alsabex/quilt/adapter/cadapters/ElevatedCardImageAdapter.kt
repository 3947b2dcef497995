/*
 * Supplies the view and binding for TileElevatedCardImageComponent2 items in a component list.
 * matchesItem claims the item, createViewHolder builds an ElevatedCardImageBinding from the
 * inflated layout, and bindViewHolder fills it. The title text and image come from item.data, and
 * the image is fetched through the glideManager of the QuiltRepository passed in.
 */
package com.alsabex.quilt.adapter.cadapters

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.kddi.kdla.jp.R
import ui.viewbinding.ElevatedCardImageBinding
import delegates.ComponentDelegate
import delegates.ComponentHolder
import api.model.home.TileElevatedCardImageComponent2
import app.quilt.QuiltRepository
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings

class ElevatedCardImageAdapter(val delegate: QuiltRepository) :
    ComponentDelegate() {
    override fun matchesItem(item: Any) = item is TileElevatedCardImageComponent2

    override fun getLayoutId() = R.layout.quilt_comp_elevated_card_image

    override fun bindViewHolder(holder: ComponentHolder, item: Any, position: Int) {
        holder as ComponentHolder.BindingHolder
        item as TileElevatedCardImageComponent2
        val title = item.data?.title
        val binding = holder.binding as ElevatedCardImageBinding
        // The title is made visible on every bind, even when data or title is null, in which case
        // it shows empty text.
        binding.title.visibility = View.VISIBLE
        binding.title.text = title

        val url = item.data?.imageUrl
        // A null url is handed to load unchanged. Glide then decides what ivImage shows.
        delegate.glideManager.load(url).into(binding.image)
    }

    override fun createViewHolder(view: View): ViewBinding {
        // Each required view is looked up in turn; the id of the first missing one is reported
        var missingId = zendesk.chat.R.id.image
        val image: ImageView? = ViewBindings.findChildViewById(view, zendesk.chat.R.id.image)
        if (image != null) {
            missingId = zendesk.chat.R.id.title
            val title: TextView? = ViewBindings.findChildViewById(view, zendesk.chat.R.id.title)
            if (title != null) {
                // The root view must be a FrameLayout, or this cast throws ClassCastException.
                return ElevatedCardImageBinding(view as FrameLayout, image, title)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
