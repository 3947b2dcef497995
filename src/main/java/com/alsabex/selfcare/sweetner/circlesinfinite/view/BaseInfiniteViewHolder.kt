/*
 * Defines a view holder base whose subclasses receive a typed manage item and draw it in bind.
 */
package com.alsabex.selfcare.sweetner.circlesinfinite.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseInfiniteViewHolder<T : CirclesInfiniteManageModel.ManageItem> protected constructor(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bind(item: T)
}
