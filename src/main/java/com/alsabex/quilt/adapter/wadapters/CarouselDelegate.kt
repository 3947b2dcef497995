/*
 * Renders a CarouselSection as a vertical list inside the shared generic carousel layout.
 * createViewHolder binds the inflated view to RecyclerLayoutBinding. Each bindViewHolder call then
 * builds a fresh component adapter from the repository, attaches it with a layout manager and
 * fills it with the section's components.
 */
package com.alsabex.quilt.adapter.wadapters

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.kddi.kdla.jp.R
import ui.viewbinding.RecyclerLayoutBinding
import delegates.ComponentDelegate
import delegates.ComponentHolder
import delegates.ComponentHolder.BindingHolder
import app.quilt.QuiltRepository
import sections.CarouselSection
import app.util.AppUtils
import androidx.viewbinding.ViewBinding

class CarouselDelegate(val delegate: QuiltRepository) : ComponentDelegate() {

    override fun getLayoutId(): Int = R.layout.quilt_wgt_generic_carousel_list

    override fun matchesItem(item: Any): Boolean = item is CarouselSection

    override fun bindViewHolder(
        holder: ComponentHolder,
        item: Any,
        position: Int
    ) {
        // Both casts throw ClassCastException for any other holder or item type, and Kotlin then
        // smart-casts them for the rest of the method.
        holder as BindingHolder

        item as CarouselSection

        // create and bind adapter to the list
        val adapter = AppUtils.createCharAdapterSet(delegate, null)

        with(holder.binding as RecyclerLayoutBinding) {
            recyclerView.apply {

                layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                this.adapter = adapter
                // The inner list does not take part in nested scrolling.
                isNestedScrollingEnabled = false
            }
        }
        // Components must be non-null here, or the assertion throws NullPointerException.
        adapter.setItems(item.components!!)
    }

    override fun createViewHolder(view: View): ViewBinding {
        return RecyclerLayoutBinding.bind(view)
    }
}
