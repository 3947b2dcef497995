/*
 * Renders a SectionItem as a titled block with an optional disclaimer, an optional horizontal
 * legend list and a two-column grid of its visible items. createViewHolder looks up the four
 * required children and fails if any is missing. bindViewHolder then fills them from the item's
 * sectionHeader and visibleItems. Both lists get new adapters from createCharAdapterSet on every
 * bind, built on the repository passed to the constructor.
 */
package com.alsabex.quilt.adapter.cadapters

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.kddi.kdla.jp.R
import delegates.ComponentDelegate
import delegates.ComponentHolder
import ui.viewbinding.AddonSectionBinding
import app.quilt.QuiltRepository
import app.util.AppUtils.Companion.createCharAdapterSet
import api.model.home.SectionItem

class AddonSectionAdapter(val delegate: QuiltRepository)
    : ComponentDelegate() {
    override fun getLayoutId() = R.layout.quilt_comp_addon_section

    override fun matchesItem(item: Any) = item is SectionItem

    override fun createViewHolder(root: View): ViewBinding {
        // id is moved to each view before that view is looked up, so a failed lookup names it in
        // the exception; if the legend is absent, the message reports R.id.legend.
        var id = R.id.disclaimer
        val disclaimerView = ViewBindings.findChildViewById<TextView>(root, R.id.disclaimer)
        if (disclaimerView != null) {
            id = R.id.legend
            val legendView = ViewBindings.findChildViewById<RecyclerView>(root, R.id.legend)
            if (legendView != null) {
                id = R.id.recycler
                val recyclerView = ViewBindings.findChildViewById<RecyclerView>(root, R.id.recycler)
                if (recyclerView != null) {
                    // The root must itself be a LinearLayout, or this cast throws
                    // ClassCastException.
                    val layout = root as LinearLayout
                    id = zendesk.chat.R.id.title
                    val titleView = ViewBindings.findChildViewById<TextView>(root, zendesk.chat.R.id.title)
                    if (titleView != null) {
                        return AddonSectionBinding(layout, disclaimerView, legendView, recyclerView, titleView)
                    }
                }
            }
        }
        val resourceName = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun bindViewHolder(holder: ComponentHolder, item: Any, position: Int) {
        holder as ComponentHolder.BindingHolder
        item as SectionItem
        with(holder.binding as AddonSectionBinding) {
            // Without a sectionHeader, the title is cleared and disclaimer and legend are hidden.
            item.data?.sectionHeader?.let {
                title.text = it.title

                it.disclaimer?.let {
                    disclaimer.text = it
                    disclaimer.visibility = View.VISIBLE
                } ?: kotlin.run { disclaimer.visibility = View.GONE }
                it.legend?.let {
                    // A new adapter is created on each bind, and the legend items are cast to
                    // MutableList<Any> for setItems.
                    val adapter = createCharAdapterSet(delegate, null)
                    with(legend) {
                        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                        adapter.setItems(it as MutableList<Any>)
                        setAdapter(adapter)
                    }
                    legend.visibility = View.VISIBLE
                } ?: kotlin.run { legend.visibility = View.GONE }
            } ?: kotlin.run {
                title.text = ""
                disclaimer.visibility = View.GONE
                legend.visibility = View.GONE
            }
            item.data?.let {
                // When data or visibleItems is null the grid is left untouched, so a recycled
                // holder keeps the adapter and items from its previous bind.
                it.visibleItems?.let { visible ->
                    createCharAdapterSet(delegate, null).let { adapter ->
                        with(recycler) {
                            layoutManager = GridLayoutManager(context, 2)
                            setAdapter(adapter)
                            // Nested scrolling is turned off so the grid does not take part in
                            // nested scroll dispatch with its scrolling parent.
                            isNestedScrollingEnabled = false
                            adapter.setItems(visible as MutableList<Any>)
                        }
                    }
                }
            }
        }
    }
}
