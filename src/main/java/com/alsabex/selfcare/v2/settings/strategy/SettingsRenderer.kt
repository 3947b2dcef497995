package com.alsabex.selfcare.v2.settings.strategy

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alsabex.selfcare.v2.settings.viewmodel.SettingsViewModel

/**
 * Holds the active render strategy and the list and refresh views. On each event, it lets the
 * strategy set up the list, then apply the data. rvData and srlRefresh must be assigned before
 * renderData runs.
 */
class SettingsRenderer {

    var strategy: RenderStrategy<SettingsViewModel.SettingsEvent>? = null
    lateinit var rvData: RecyclerView
    lateinit var srlRefresh: SwipeRefreshLayout

    fun renderData(data: SettingsViewModel.SettingsEvent) {
        // With no strategy assigned, rendering throws IllegalStateException instead of doing
        // nothing.
        val finalStrategy = strategy
            ?: throw IllegalStateException("call setStrategy() before render!")

        with(finalStrategy) {
            setupRecyclerView(rvData)
            updateData(data, rvData, srlRefresh)
        }
    }
}
