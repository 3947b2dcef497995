package com.alsabex.quilt.utils

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * The item view is whatever binding.root returns.
 */
abstract class BindingViewHolder<T : ViewBinding, K>(val binding: T) :
    RecyclerView.ViewHolder(binding.root)
