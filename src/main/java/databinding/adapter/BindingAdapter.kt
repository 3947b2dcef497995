package databinding.adapter

import androidx.recyclerview.widget.RecyclerView

/**
 * Base [RecyclerView.Adapter] to populate [RecyclerView] using DataBinding
 */
abstract class BindingAdapter<T : Any> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * List of items to populate this view
     */
    var items: List<T> = emptyList()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Unchecked cast: every holder must extend BindingViewHolder<T> or binding throws.
        val viewHolder = holder as BindingViewHolder<T>
        val item = items[position]
        viewHolder.binding.let {
            // The item is set on the binding before bind(item) runs, and executePendingBindings() runs last.
            it.setVariable(4,item)
            viewHolder.bind(item)
            it.executePendingBindings()
        }
    }
}
