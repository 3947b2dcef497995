package com.alsabex.selfcare.v2.settings.strategy

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * How the settings screen shows one kind of data. SettingsRenderer sets the list up before every
 * update; a pull to refresh reaches the strategy through RefreshListener.
 */
interface RenderStrategy<T> {
    fun setupRecyclerView(recyclerView: RecyclerView)
    fun refreshData()
    fun updateData(data: T, recyclerView: RecyclerView, refreshLayout: SwipeRefreshLayout)
}
