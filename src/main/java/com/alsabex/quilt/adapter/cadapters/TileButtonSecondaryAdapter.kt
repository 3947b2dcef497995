/*
 * Binds a TitleActionCard to a layout holding one button, whose label is the card's title and
 * whose click carries the card's action.
 */
package com.alsabex.quilt.adapter.cadapters

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.kddi.kdla.jp.R
import delegates.ComponentDelegate
import delegates.ComponentHolder
import ui.viewbinding.FrameSingleButtonBinding
import app.quilt.QuiltRepository
import api.model.home.TitleActionCard

class TileButtonSecondaryAdapter(val delegate: QuiltRepository)
    : ComponentDelegate() {
    override fun getLayoutId() = R.layout.layout_quilt_component_tile_button_secondary

    override fun matchesItem(item: Any) = item is TitleActionCard

    override fun createViewHolder(root: View): ViewBinding {
        // A layout without R.id.button fails here with a NullPointerException naming that id.
        val button = ViewBindings.findChildViewById<Button>(root, R.id.button)
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(R.id.button)
            )
        return FrameSingleButtonBinding(root as FrameLayout, button)
    }

    override fun bindViewHolder(holder: ComponentHolder, item: Any, position: Int) {
        holder as ComponentHolder.BindingHolder
        item as TitleActionCard
        with(holder.binding as FrameSingleButtonBinding) {
            item.let {
                // The card's own action wins and data.action is the fallback; if both are null,
                // the action is null.
                val action = item.action ?: it.data?.action
                // The listener is set on every bind, replacing any listener left by an earlier
                // item on a recycled button.
                button.setOnClickListener(ActionButtonClickListener(this@TileButtonSecondaryAdapter, 0, action))
                // Without data the text is not reset, so a recycled button keeps its earlier
                // label.
                it.data?.let { data ->
                    button.text = data.title
                }
            }
        }
    }
}
