package app.ui.widget

import androidx.recyclerview.widget.RecyclerView

abstract class BaseListAdapter<T> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Replacing items does not notify the adapter, so callers must call a notify method
     * themselves.
     */
    var items = emptyList<T>()

    final override fun getItemCount(): Int = items.size

    // Every holder of this adapter is a BindingViewHolder for its items.
    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BindingViewHolder<*, T>).bind(position, items[position])
    }

    /** Replaces the rows and redraws them. */
    fun updateList(list: List<T>) {
        items = list
        notifyDataSetChanged()
    }

}
