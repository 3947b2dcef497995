/*
 * Shows an ActionCard as a single button in a quilt list. The adapter picks this delegate by item
 * type, inflates the tile button layout, builds the binding from the inflated view and then binds
 * each card's title and a click listener carrying the card's action. The repository passed in is
 * also exposed as the dispatcher's repository.
 */
package com.alsabex.quilt.adapter.cadapters

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding as LayoutBinding
import com.kddi.kdla.jp.R
import delegates.ComponentDelegate
import delegates.ComponentHolder
import delegates.ComponentHolder.BindingHolder
import ui.viewbinding.FrameButtonBinding
import app.quilt.QuiltRepository
import api.model.home.ActionCard
import androidx.viewbinding.ViewBindings

class TileButtonDelegate(internal val delegate: QuiltRepository) : ComponentDelegate(), ActionDispatcher {
    override val repository get() = delegate
    override fun getLayoutId(): Int =
        R.layout.quilt_comp_tile_button

    override fun matchesItem(item: Any): Boolean = item is ActionCard

    override fun bindViewHolder(holder: ComponentHolder, item: Any, position: Int) {
        holder as BindingHolder
        item as ActionCard
        val binding = holder.binding as FrameButtonBinding
        binding.button.apply {
            // A card with no data sets null text, which leaves the button empty.
            text = item.data?.title
            // The card's action, as the listener's case 0 reads it (the code handed it the card).
            setOnClickListener(ActionClickListener(this@TileButtonDelegate, 0, item.action))
        }
    }

    override fun createViewHolder(view: View): LayoutBinding {
        // The layout must contain a Button with id button; otherwise creation fails with a
        // NullPointerException naming that resource, and the root must be a FrameLayout for the
        // cast below.
        val button = ViewBindings.findChildViewById(view, R.id.button) as Button?
        if (button == null) {
            val resourceName = view.resources.getResourceName(R.id.button)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        return FrameButtonBinding(view as FrameLayout, button)
    }
}
