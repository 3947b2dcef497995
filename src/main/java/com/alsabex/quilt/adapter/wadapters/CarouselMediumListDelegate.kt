/*
 * Binds a carousel widget: its components go into a horizontal list under the header title. A
 * second horizontal row, the see-more footer, shows the header's components, but only when the
 * widget has at least one component. Each bind creates new adapters through createCharAdapterSet.
 * createViewHolder builds the binding from the recycler, see_more and title views and throws if
 * any of them is missing.
 */
package com.alsabex.quilt.adapter.wadapters

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.kddi.kdla.jp.R
import ui.viewbinding.CarouselLayoutBinding
import app.util.AppUtils.Companion.createCharAdapterSet
import delegates.ComponentDelegate
import delegates.ComponentHolder
import app.quilt.QuiltRepository
import widgets.CarouselMediumListWidget

class CarouselMediumListDelegate(
    val delegate: QuiltRepository,
) : ComponentDelegate() {

    override fun getLayoutId(): Int =
        R.layout.quilt_wgt_carousel_medium_list

    override fun matchesItem(item: Any): Boolean =
        item is CarouselMediumListWidget

    override fun bindViewHolder(
        holder: ComponentHolder,
        item: Any,
        position: Int,
    ) {
        // The casts rely on holder coming from createViewHolder and item having passed
        // matchesItem; otherwise ClassCastException is thrown.
        val binding = (holder as ComponentHolder.BindingHolder).binding as CarouselLayoutBinding
        val data = item as CarouselMediumListWidget

        binding.title.text = data.header?.title
        val contentDelegate = delegate
        // The carousel scrolls horizontally without reversed layout.
        binding.recycler.layoutManager =
            LinearLayoutManager(binding.recycler.context, RecyclerView.HORIZONTAL, false)
        binding.recycler.isNestedScrollingEnabled = false
        val recyclerAdapter = createCharAdapterSet(contentDelegate)
        binding.recycler.adapter = recyclerAdapter
        // When components is null, setItems is never called and the new adapter keeps whatever it
        // starts with.
        data.components?.let { recyclerAdapter.setItems(it) }
        binding.title.text = data.header?.title
        val component = data.header?.components
        val part2Component = data.components
        // With null or empty components the footer is empty. With components present but null
        // header components, the trailing elvis also gives an empty list.
        val footer = when((part2Component ?: emptyList()).isNotEmpty()){
            true->component
            else->null
        } ?: emptyList()
        val sectionAdapter = createCharAdapterSet(contentDelegate)
        val layoutManager = LinearLayoutManager(binding.root.context, RecyclerView.HORIZONTAL, false)
        binding.seeMore.layoutManager = layoutManager
        binding.seeMore.adapter = sectionAdapter
        sectionAdapter.setItems(footer)
    }

    /**
     * The lookup order is recycler, see_more, title. missingId tracks the current lookup so the
     * exception names the first absent view.
     */
    override fun createViewHolder(view: View): ViewBinding {
        var missingId = R.id.recycler
        val recycler = view.findViewById<RecyclerView>(R.id.recycler)
        if (recycler != null) {
            missingId = R.id.see_more
            val footerChildRecycler = view.findViewById<RecyclerView>(R.id.see_more)
            if (footerChildRecycler != null) {
                missingId = R.id.title
                val title = view.findViewById<TextView>(R.id.title)
                if (title != null) {
                    // The root view must be a ConstraintLayout or this cast throws.
                    return CarouselLayoutBinding(view as ConstraintLayout, recycler, footerChildRecycler, title)
                }
            }
        }
        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(missingId)}")
    }

}
