/*
 * Base view holder that keeps a view binding and draws one item per bind call.
 */
package app.ui.widget

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class BindingViewHolder<T: ViewBinding, K>(
        val binding: T
) : RecyclerView.ViewHolder(binding.root) {
    abstract fun bind(position: Int, item: K)
}
