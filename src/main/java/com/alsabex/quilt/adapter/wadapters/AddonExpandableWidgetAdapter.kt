/*
 * Binds an add-on widget whose components are split into a one-item peek list and a full list
 * holding the rest, with a horizontal expander row built from the header's own components. Every
 * bind creates fresh adapters through createCharAdapterSet and fills the title. The expander row's
 * adapter gets a listener. Each toggle reports to instrumentation, rebuilds the peek list, sets
 * the collapsed flag on any sections in it, and then runs the full list's expand or collapse
 * helper. createViewHolder looks up the layout's views by ID and throws if one is absent.
 */
package com.alsabex.quilt.adapter.wadapters

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.alsabex.quilt.instrumentation.QuiltLegacyInstrumentationImpl
import api.model.home.SectionItem
import api.model.home.BannerItem
import com.kddi.kdla.jp.R
import ui.viewbinding.AddonLayoutBinding
import extensions.animateWithActions
import app.util.AppUtils.Companion.createCharAdapterSet
import extensions.showAndAnimate
import delegates.ComponentDelegate
import delegates.ComponentHolder
import app.quilt.QuiltRepository
import app.quilt.widget.AddonExpandableWidget

class AddonExpandableWidgetAdapter(
        val delegate: QuiltRepository
) : ComponentDelegate() {
    /**
     * Each adapter instance keeps its own instrumentation object, and every expander toggle
     * reports the new expanded state to it.
     */
    val instrumentation = QuiltLegacyInstrumentationImpl()

    override fun getLayoutId(): Int =
            R.layout.quilt_wgt_addon_expandable

    override fun matchesItem(item: Any): Boolean =
            item is AddonExpandableWidget

    override fun bindViewHolder(
            holder: ComponentHolder,
            item: Any,
            position: Int
    ) {
        // Both casts expect a holder made from createViewHolder's binding and an item that passed
        // matchesItem; anything else throws ClassCastException.
        val binding = (holder as ComponentHolder.BindingHolder).binding as AddonLayoutBinding
        val data = item as AddonExpandableWidget
        val fullRecycler = binding.fullRecycler
        val peekRecycler = binding.peekRecycler
        val contentDelegate = delegate
        // The peek and full lists get separate adapter instances. New ones are created on every
        // bind, so rebinding replaces the adapters rather than reusing them.
        val peekAdapter = createCharAdapterSet(contentDelegate)
        val fullAdapter = createCharAdapterSet(contentDelegate)
        // Null components are treated as an empty list here and in collapsedList below.
        val dataList = data.components ?: emptyList()
        peekRecycler.layoutManager = LinearLayoutManager(peekRecycler.context)
        peekRecycler.adapter = peekAdapter
        peekRecycler.isNestedScrollingEnabled = false
        // Only the first component goes to the peek list; with 4 components the peek shows [c0]
        // and the full list below gets [c1, c2, c3].
        peekAdapter.setItems(if (dataList.isEmpty()) emptyList() else listOf(dataList[0]))
        fullRecycler.layoutManager = LinearLayoutManager(fullRecycler.context)
        fullRecycler.adapter = fullAdapter
        fullRecycler.isNestedScrollingEnabled = false
        // subList gives a view over dataList from index 1 to its end; with 0 or 1 component the
        // full list is empty.
        fullAdapter.setItems(if (dataList.size < 2) emptyList() else dataList.subList(1, dataList.size))
        binding.title.text = data.header?.title
        // The header's components feed the expander row, but only when the check below passes.
        val expandedList = data.header?.components
        val collapsedList = data.components ?: emptyList()
        // the expander is only shown when there is more than a single short section
        val shouldShowExpanded = collapsedList.isNotEmpty() && (collapsedList.size > 1 || ((collapsedList[0] as? SectionItem)?.data?._items ?: emptyList()).size > 2)
        // For one SectionItem holding 3 items the check is true and the header components are
        // used; with 2 items it is false and the row gets an empty list, as it does when the
        // header or its components are null.
        val sectionList = when (shouldShowExpanded) {
            true -> expandedList
            else -> emptyList()
        } ?: emptyList()
        // The listener captures this bind's dataList, peekAdapter and recyclers, so a toggle acts
        // only on the widget that was bound with it.
        val sectionAdapter = createCharAdapterSet(contentDelegate, listener = object : SectionExpanderListener {
            override fun onToggle(expanded: Boolean, animated: Boolean) {
                instrumentation.vasSeeMoreOrLess(expanded)
                // When expanded, the peek keeps just the first item. When collapsed, it shows the
                // first two if the first is a BannerItem and a second exists, and only the first
                // otherwise.
                val components = when {
                    expanded -> when {
                        dataList.isEmpty() -> emptyList()
                        else -> listOf(dataList[0])
                    }

                    else -> when {
                        dataList[0] is BannerItem && dataList.size > 1 -> {
                            mutableListOf(dataList[0], dataList!![1])
                        }

                        else -> mutableListOf(dataList[0])
                    }
                }.also {
                    // expand or collapse if nested components are sections
                    it.forEach { item ->
                        when (item) {
                            is SectionItem -> {
                                // Each SectionItem in the new peek list gets collapsed set to the
                                // opposite of expanded, and items without data are skipped. The
                                // flag is written on the model object that dataList shares.
                                when (item.data) {
                                    null -> return@forEach
                                    else -> item.data!!.collapsed = !expanded
                                }
                            }

                            else -> return@forEach
                        }
                    }
                }
                // The peek list is replaced only after the collapsed flags are set, so the adapter
                // gets sections that are already updated.
                peekAdapter.setItems(components)

                // A non-animated expand passes the peek list's height to setStatusCode, and a
                // collapse passes its negative. An animated expand passes nothing.
                when {
                    expanded -> when {
                        animated -> {
                            fullRecycler.showAndAnimate {

                            }
                        }

                        else -> {
                            fullRecycler.showAndAnimate {
                                contentDelegate.setStatusCode(peekRecycler.height)
                            }
                        }
                    }

                    else -> fullRecycler.animateWithActions {
                        contentDelegate.setStatusCode(-peekRecycler.height)
                    }
                }
            }
        })
        // The expander row lays out horizontally and in normal order.
        val layoutManager = LinearLayoutManager(binding.root.context, RecyclerView.HORIZONTAL, false)
        binding.sectionExpander.layoutManager = layoutManager
        binding.sectionExpander.adapter = sectionAdapter
        sectionAdapter.setItems(sectionList)
    }

    /**
     * Views are looked up in a fixed order: barrier, fullRecycler, peekRecycler, sectionExpander,
     * title. missingId always holds the ID being checked, so the exception names the first one
     * that is absent.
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
                    // The root must be a ConstraintLayout, and it is passed twice to the binding
                    // constructor.
                    val rootView = view as ConstraintLayout
                    missingId = R.id.sectionExpander
                    val sectionExpander = view.findViewById<RecyclerView>(R.id.sectionExpander)
                    if (sectionExpander != null) {
                        missingId = R.id.title
                        val title = view.findViewById<TextView>(R.id.title)
                        if (title != null) {
                            return AddonLayoutBinding(rootView, fullRecycler, peekRecycler, rootView, sectionExpander, title)
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(missingId)}")
    }
}
