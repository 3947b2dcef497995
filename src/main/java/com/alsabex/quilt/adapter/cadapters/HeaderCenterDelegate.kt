/*
 * Renders a TileTitleComponent as a single centred header line. matchesItem selects the component
 * type, createViewHolder binds the inflated layout, and bindViewHolder copies the title into the
 * text view.
 */
package com.alsabex.quilt.adapter.cadapters

import android.view.View
import com.kddi.kdla.jp.R
import ui.viewbinding.LinearTextAltBinding
import delegates.ComponentDelegate
import delegates.ComponentHolder
import api.model.home.TileTitleComponent
import app.quilt.QuiltRepository

class HeaderCenterDelegate(private val delegate: QuiltRepository) : ComponentDelegate() {

    override fun getLayoutId() = R.layout.quilt_component_header_center

    override fun matchesItem(item: Any) = item is TileTitleComponent

    override fun bindViewHolder(holder: ComponentHolder, item: Any, position: Int) {
        val component = item as TileTitleComponent
        val holder = holder as ComponentHolder.BindingHolder
        val binding = holder.binding as LinearTextAltBinding

        val title = component.data?.title

        // The view is made visible on every bind, even when the title is null, in which case the
        // text view just shows no text.
        binding.textView.visibility = View.VISIBLE
        binding.textView.text = title
    }

    override fun createViewHolder(view: View) = LinearTextAltBinding.bind(view)

}
