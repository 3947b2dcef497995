/*
 * Binds a two-column grid widget: the first two components go in a peek grid, the rest go in a
 * full grid, and a horizontal expander row shows the header's components. The adapter has one
 * mutable field, fullRecycler, shared by every widget it binds. Each widget's expander listener
 * first stores its own binding's fullRecycler there, then calls the adapter's onToggle, which
 * reads that field to expand or collapse the full grid. createViewHolder builds the binding by ID
 * lookups and throws when a view is missing.
 */
package com.alsabex.quilt.adapter.wadapters

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.kddi.kdla.jp.R
import ui.viewbinding.GridLayoutBinding
import extensions.animateWithActions
import app.util.AppUtils.Companion.createCharAdapterSet
import extensions.showAndAnimate
import delegates.ComponentDelegate
import delegates.ComponentHolder
import app.quilt.QuiltRepository
import widgets.GridMaxTwoExpandableWidget

/**
 * This adapter is its own SectionExpanderListener. Toggles act on the fullRecycler of the widget
 * whose expander reported them.
 */
class GridMaxTwoExpandableWidgetAdapter(
    val delegate: QuiltRepository,
) : ComponentDelegate(), SectionExpanderListener {
    /**
     * The full grid of the widget whose expander toggled last. While it is null, onToggle does
     * nothing.
     */
    var fullRecycler: RecyclerView? = null

    override fun getLayoutId(): Int =
        R.layout.quilt_wgt_grid_max_two_expandable

    override fun matchesItem(item: Any): Boolean =
        item is GridMaxTwoExpandableWidget

    override fun bindViewHolder(
        holder: ComponentHolder,
        item: Any,
        position: Int,
    ) {
        // The casts expect the holder from createViewHolder and an item that passed matchesItem;
        // any other type throws ClassCastException.
        val binding = (holder as ComponentHolder.BindingHolder).binding as GridLayoutBinding
        val data = item as GridMaxTwoExpandableWidget
        binding.title.text = data.header?.title
        val contentDelegate = delegate
        // The order inside the listener matters: the field must be set before onToggle runs,
        // because onToggle reads it to pick which grid to animate.
        val sectionAdapter = createCharAdapterSet(contentDelegate, object : SectionExpanderListener {
            override fun onToggle(expanded: Boolean, animated: Boolean) {
                fullRecycler = binding.fullRecycler
                this@GridMaxTwoExpandableWidgetAdapter.onToggle(expanded, animated)
            }
        })
        // The third argument reverses the layout, so the expander row's items are placed from the
        // end.
        val layoutManager = LinearLayoutManager(
            binding.sectionExpander.context,
            RecyclerView.HORIZONTAL,
            true,
        )
        binding.sectionExpander.layoutManager = layoutManager
        binding.sectionExpander.adapter = sectionAdapter
        // The header and its components are asserted non-null here; a null throws
        // NullPointerException during bind.
        val sectionList = data.header?.components!!
        sectionAdapter.setItems(sectionList)
        // With 2 components the expander and full grid are hidden; with 5 the expander is shown,
        // and the block below gives the full grid 3 items.
        if (data.components!!.size <= 2) {
            binding.sectionExpander.visibility = View.GONE
            binding.fullRecycler.visibility = View.GONE
        } else {
            binding.sectionExpander.visibility = View.VISIBLE
        }
        data.components?.let { components ->
            val peekAdapter = createCharAdapterSet(contentDelegate)
            // Both grids use two columns. take(2) returns fewer items when there are fewer
            // components, so one component shows as a single cell.
            binding.peekRecycler.layoutManager = GridLayoutManager(binding.peekRecycler.context, 2)
            binding.peekRecycler.adapter = peekAdapter
            binding.peekRecycler.isNestedScrollingEnabled = false
            peekAdapter.setItems(components.take(2))

            // The full grid is set up only when components run past the peek.
            if (components.size > 2) {
                val fullAdapter = createCharAdapterSet(contentDelegate)
                binding.fullRecycler.layoutManager =
                    GridLayoutManager(binding.fullRecycler.context, 2)
                binding.fullRecycler.adapter = fullAdapter
                binding.fullRecycler.isNestedScrollingEnabled = false
                // subList(2, size) is a view over the components after the peek, for example
                // indices 2 to 4 when there are 5.
                fullAdapter.setItems(components.subList(2, components.size))
            }
        }
    }

    /**
     * The lookup order is barrier, fullRecycler, peekRecycler, sectionExpander, title. missingId
     * tracks the current ID so the exception names the first missing view; the barrier is only
     * checked and not passed on.
     */
    override fun createViewHolder(view: View): ViewBinding {
        var missingId = R.id.barrier
        val barrier = view.findViewById<Barrier>(R.id.barrier)
        if (barrier != null) {
            missingId = R.id.fullRecycler
            val fullRecycler = view.findViewById<RecyclerView>(R.id.fullRecycler)
            if (fullRecycler != null) {
                missingId = R.id.peekRecycler
                val peekRecycler = view.findViewById<RecyclerView>(R.id.peekRecycler)
                if (peekRecycler != null) {
                    val rootView = view as ConstraintLayout
                    missingId = R.id.sectionExpander
                    val sectionExpander = view.findViewById<RecyclerView>(R.id.sectionExpander)
                    if (sectionExpander != null) {
                        missingId = R.id.title
                        val title = view.findViewById<TextView>(R.id.title)
                        if (title != null) {
                            return GridLayoutBinding(
                                rootView,
                                fullRecycler,
                                peekRecycler,
                                sectionExpander,
                                title,
                            )
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(
            missingId)}")
    }

    /**
     * Unlike the add-on adapter, the height passed here is the full grid's own height: positive
     * for a non-animated expand, negative for a collapse, and nothing for an animated expand.
     */
    override fun onToggle(expanded: Boolean, animated: Boolean) {
        when{
            expanded ->{
                fullRecycler?.let {fullRecycler->
                    when {
                        animated -> {
                            fullRecycler.showAndAnimate {

                            }
                        }

                        else -> {
                            fullRecycler.showAndAnimate {
                                // fullRecycler here is the lambda's local copy, so the height is
                                // read from the grid captured at toggle time, even if the field
                                // changes before the block runs.
                                delegate.setStatusCode(fullRecycler.height)
                            }
                        }
                    }
                }
            }

            else -> {
                fullRecycler?.let {fullRecycler->
                    fullRecycler.animateWithActions {
                        delegate.setStatusCode(-fullRecycler.height)
                    }
                }
            }
        }
    }
}
