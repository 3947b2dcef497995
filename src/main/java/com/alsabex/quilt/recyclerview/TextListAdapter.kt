/*
 * Displays a list of strings, one subtitle view per row. TileCardAdapter uses it for a card's
 * highlighted texts. Callers replace items and then call notifyDataSetChanged, because assigning
 * items does not refresh the list.
 */
package com.alsabex.quilt.recyclerview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import viewbinding.LayoutQuiltComponentTileText2Binding

class TextListAdapter : RecyclerView.Adapter<TextListAdapter.TextViewHolder>() {
    var items: List<String> = emptyList()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: TextViewHolder, position: Int) {
        val data = items[position]
        val binding = holder.binding
        // The subtitle is made visible on every bind, whatever visibility the inflated layout
        // starts with.
        binding.subtitle.visibility = View.VISIBLE
        binding.subtitle.text = data
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TextViewHolder {
        val binding = LayoutQuiltComponentTileText2Binding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return TextViewHolder(binding)
    }

    class TextViewHolder(val binding: LayoutQuiltComponentTileText2Binding) :
        RecyclerView.ViewHolder(binding.root)
}
