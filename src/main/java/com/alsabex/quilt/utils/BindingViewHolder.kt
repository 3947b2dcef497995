package com.alsabex.quilt.utils

import androidx.recyclerview.widget.RecyclerView
import g2.a_2

/**
 * The item view is whatever binding.b() returns.
 */
abstract class BindingViewHolder<T : a_2, K>(val binding: T) :
    RecyclerView.ViewHolder(binding.b())
