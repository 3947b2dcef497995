package app.ui.widget

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * Base class that can be extended to provide basic binding for a view holder.
 *
 * @param[binding] The generic binding to use.
 */
open class DataBindingViewHolder<T : ViewDataBinding>(
        val binding: T
) : RecyclerView.ViewHolder(binding.root)
