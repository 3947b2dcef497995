package com.alsabex.selfcare.v2.widgets

import androidx.recyclerview.widget.RecyclerView

//Use this class as a base class for recycler view adapters
abstract class RxRecyclerAdapter<T1, T2 : RecyclerView.ViewHolder> : RecyclerView.Adapter<T2>() {
    /**
     * Starts empty. The item count follows this list, so replacing it must be followed by an
     * adapter notification.
     */
    var items: List<T1> = listOf()

    override fun getItemCount(): Int = items.size
}
