package databinding.adapter

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * Base view holder that provides access to [ViewDataBinding]
 */
abstract class BindingViewHolder<T : Any>(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Use this method to populate view with [item]
     */
    abstract fun bind(item: T)
}
