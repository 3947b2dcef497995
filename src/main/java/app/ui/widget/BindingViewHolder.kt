package app.ui.widget

import androidx.recyclerview.widget.RecyclerView
import binding.RootBinding

abstract class BindingViewHolder<T: RootBinding, K>(
        val binding: T
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * BaseListAdapter calls this with the position and the item at that position.
     */
    abstract fun bind(position: Int, item: K)
}
