/*
 * Renders TileImageComponent2 items as a clickable image tile: the adapter selects this delegate
 * by type, inflates the tile image layout, and binding attaches the tile's action to a kind 0
 * ComponentClickListener and loads the image URL through the repository's Glide manager. A click
 * then comes back through that listener, which calls the repository's handleAction with the tile's
 * action.
 */
package com.alsabex.quilt.adapter.cadapters

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding as LayoutBinding
import com.kddi.kdla.jp.R
import delegates.ComponentDelegate
import delegates.ComponentHolder
import delegates.ComponentHolder.BindingHolder
import ui.viewbinding.DualConstraintImageBinding
import app.quilt.QuiltRepository
import api.model.home.TileImageComponent2
import androidx.viewbinding.ViewBindings

class TileImageDelegate(internal val delegate: QuiltRepository) : ComponentDelegate() {
    override fun getLayoutId(): Int =
        R.layout.layout_quilt_component_tile_image

    override fun matchesItem(item: Any): Boolean = item is TileImageComponent2

    override fun bindViewHolder(holder: ComponentHolder, item: Any, position: Int) {
        holder as BindingHolder
        item as TileImageComponent2
        val action = item.action
        (holder.binding as DualConstraintImageBinding).run {
            // The listener is set only when an action exists. With no action, a reused holder
            // loses any listener set earlier.
            action?.let { action ->
                root.setOnClickListener(ComponentClickListener(this@TileImageDelegate, 0, action))
            } ?: root.setOnClickListener(null)
            // With null data no load is started, so the image view keeps whatever it last showed;
            // dontAnimate skips Glide's transition when the image is set.
            item.data?.let { data ->
                delegate.glideManager
                    .load(data.imageUrl)
                    .dontAnimate()
                    .into(imageView)
            }
        }
    }

    override fun createViewHolder(view: View): LayoutBinding {
        // The root ConstraintLayout fills both of the first two binding slots, and a missing
        // tileImage view throws a NullPointerException naming that id.
        val layout = view as ConstraintLayout
        val imageView = ViewBindings.findChildViewById(view, R.id.tileImage) as ImageView?
        if (imageView == null) {
            val resourceName = view.resources.getResourceName(R.id.tileImage)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        return DualConstraintImageBinding(layout, layout, imageView)
    }
}
