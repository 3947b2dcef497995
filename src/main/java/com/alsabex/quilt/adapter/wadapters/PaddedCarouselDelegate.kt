/*
 * Renders a PaddedCarouselSection with the same layout and binding as CarouselDelegate, plus
 * vertical padding added to the list on each bind. The adapter is recreated and filled with the
 * section's components every time the holder is bound.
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
import sections.PaddedCarouselSection
import app.util.AppUtils
import androidx.viewbinding.ViewBinding

class PaddedCarouselDelegate(val delegate: QuiltRepository) : ComponentDelegate() {

    override fun getLayoutId(): Int = R.layout.quilt_wgt_generic_carousel_list

    override fun matchesItem(item: Any): Boolean = item is PaddedCarouselSection

    override fun bindViewHolder(
        holder: ComponentHolder,
        item: Any,
        position: Int
    ) {
        holder as BindingHolder

        item as PaddedCarouselSection

        // create and bind adapter to the list
        val adapter = AppUtils.createCharAdapterSet(delegate, null)

        with(holder.binding as RecyclerLayoutBinding) {



            recyclerView.apply {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                this.adapter = adapter
                isNestedScrollingEnabled = false
                val padding = context.resources.getDimensionPixelSize(R.dimen.mp_standard)
                // The top gets one mp_standard and the bottom two. If that dimension resolves to
                // 16 px, the list has 16 px above, 32 px below and none at the sides.
                setPadding(0, padding, 0, padding * 2)
            }

        }
        // Components must be non-null, or the assertion throws NullPointerException.
        adapter.setItems(item.components!!)
    }

    override fun createViewHolder(view: View): ViewBinding {
        return RecyclerLayoutBinding.bind(view)
    }
}
