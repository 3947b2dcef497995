/*
 * Renders a TitleActionPanel as a single secondary-destructive button. createViewHolder wraps the
 * inflated layout in a FrameButtonAltBinding, and bindViewHolder later casts the holder's binding
 * back to that type, so the two must agree on the layout. On bind, the button's action comes from
 * the panel or its data, and the click listener receives this delegate, which hands out the
 * constructor's QuiltRepository as its repository.
 */
package com.alsabex.quilt.adapter.cadapters

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import com.alsabex.api.model.common.Action
import com.kddi.kdla.jp.R
import delegates.ComponentDelegate
import delegates.ComponentHolder
import api.model.home.TitleActionPanel
import app.quilt.QuiltRepository
import ui.viewbinding.FrameButtonAltBinding
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings

class SecondaryDestructiveButtonDelegate(
    val delegate: QuiltRepository
) : ComponentDelegate(), ActionDispatcher {
    /**
     * Exposes the constructor's repository as the ActionDispatcher repository, so a listener given
     * this delegate reaches that same QuiltRepository.
     */
    override val repository get() = delegate

    override fun getLayoutId(): Int {
        return R.layout.layout_quilt_component_tile_button_secondary_destructive
    }

    /**
     * Accepts any TitleActionPanel, whatever its content.
     */
    override fun matchesItem(item: Any): Boolean {
        return item is TitleActionPanel
    }

    override fun bindViewHolder(holder: ComponentHolder, item: Any, position: Int) {
        val bindingHolder = holder as ComponentHolder.BindingHolder
        val panel = item as TitleActionPanel
        // The panel's own action wins, then the action inside its data; with neither, the listener
        // is built with a null action.
        var action: Action? = panel.action
        if (action == null) {
            val panelData = panel.data
            if (panelData != null) {
                action = panelData.action
            } else {
                action = null
            }
        }
        val binding = bindingHolder.binding as FrameButtonAltBinding
        binding.button.setOnClickListener(ActionClickListener(this, 0, action))
        val panelData = panel.data
        // With no data the text is never set, so a reused view keeps the title from its previous
        // bind.
        if (panelData != null) {
            binding.button.setText(panelData.title)
        }
    }

    override fun createViewHolder(view: View): ViewBinding {
        // A missing button fails at once with the ID's resource name, and the root cast needs the
        // layout's root to be a FrameLayout.
        val button = ViewBindings.findChildViewById(view, R.id.button) as Button?
        if (button == null) {
            val resourceName = view.getResources().getResourceName(R.id.button)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        return FrameButtonAltBinding(view as FrameLayout, button)
    }
}
