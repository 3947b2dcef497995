/*
 * Renders the settings screen from a quilt response. It shows the response's widgets through an
 * adapter from AppUtils.createWadapterSet. It attaches the adapter only when the list is not
 * already showing a quilt adapter. Each update replaces the items and stops the refresh spinner.
 */
package com.alsabex.selfcare.v2.settings.strategy

import com.alsabex.quilt.adapter.QuiltAdapter as NestedAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alsabex.selfcare.util.RecyclerViewUtils
import com.alsabex.selfcare.v2.settings.viewmodel.SettingsViewModel
import app.util.AppUtils
import app.util.AppUtils.Companion.createWadapterSet

class ListRenderStrategy(
    private val viewModel: SettingsViewModel
) : RenderStrategy<SettingsViewModel.SettingsEvent> {

    private val adapter = AppUtils.createWadapterSet(viewModel)

    override fun setupRecyclerView(recyclerView: RecyclerView) {
        // The check is by type, so any quilt adapter already attached stays in place.
        if (recyclerView.adapter !is NestedAdapter) {
            RecyclerViewUtils.clearItemDecorations(recyclerView)
            recyclerView.adapter = adapter
        }
    }

    override fun refreshData() {
        viewModel.onRefreshData()
    }

    override fun updateData(
        data: SettingsViewModel.SettingsEvent,
        recyclerView: RecyclerView,
        refreshLayout: SwipeRefreshLayout
    ) {
        // Only the QuiltResponseLoaded event is accepted. Any other event type throws
        // ClassCastException.
        val quiltSettingsResponseData = data as SettingsViewModel.SettingsEvent.QuiltResponseLoaded
        adapter.setItems(quiltSettingsResponseData.quiltResponse.widgets)
        refreshLayout.isRefreshing = false
    }
}
