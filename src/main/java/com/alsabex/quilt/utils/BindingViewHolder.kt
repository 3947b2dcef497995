package com.alsabex.quilt.utils

import androidx.recyclerview.widget.RecyclerView
import g2.a_2

/**
 * The item view is whatever binding.root returns.
 */
abstract class BindingViewHolder<T : a_2, K>(val binding: T) :
    RecyclerView.ViewHolder(binding.root)
