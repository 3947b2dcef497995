package com.alsabex.quilt.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import delegates.ComponentDelegate
import delegates.ComponentHolder

/**
 * The list adapter of a quilt page, widget or section: each item is drawn by the first of its
 * delegates that matches it; an item that none matches is left out.
 */
class QuiltAdapter(vararg delegates: ComponentDelegate) : RecyclerView.Adapter<ComponentHolder>() {

    val delegatesManager = DelegatesManager(delegates.toList())

    fun setItems(items: List<Any>) {
        delegatesManager.items = items.filter { item -> delegatesManager.components.any { it.matchesItem(item) } }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = delegatesManager.items.size

    override fun getItemViewType(position: Int): Int = delegatesManager.holderKeyAt(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ComponentHolder {
        val delegate = delegatesManager.components[viewType]
        val view = LayoutInflater.from(parent.context).inflate(delegate.getLayoutId(), parent, false)
        return ComponentHolder.BindingHolder(delegate.createViewHolder(view))
    }

    override fun onBindViewHolder(holder: ComponentHolder, position: Int) {
        delegatesManager.components[holder.itemViewType]
            .bindViewHolder(holder, delegatesManager.items[position], position)
    }

    /** The items on show and the delegates; a delegate's index is its items' view type. */
    class DelegatesManager(val components: List<ComponentDelegate>) {
        var items: List<Any> = emptyList()

        val holders: Map<Int, ComponentDelegate>
            get() = components.withIndex().associate { it.index to it.value }

        /** The index of the delegate that draws the item at this position. */
        fun getIndex(position: Int): Int = components.indexOfFirst { it.matchesItem(items[position]) }

        fun holderKeyAt(position: Int): Int = getIndex(position)
    }
}
