package com.alsabex.selfcare.sweetner.circlesinfinite.view

import androidx.recyclerview.widget.RecyclerView

/**
 * Base for list holders that fill themselves from one item of type T.
 */
abstract class BaseInfiniteViewHolder<T : InfiniteListAdapter.Item> protected constructor() : RecyclerView.ViewHolder(null) {
    abstract fun bind(item: T)
}
