/*
 * Renders the settings screen from a loaded list of SettingsItem through SettingsAdapter. It
 * installs the adapter with vertical dividers once, then diffs each new list into it. After the
 * update it stops the refresh spinner and replays the entry animation. Subscriptions go into the
 * CompositeDisposable it is given, so the owner of that disposable ends them.
 */
package com.alsabex.selfcare.v2.settings.strategy

import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alsabex.selfcare.util.RecyclerViewUtils
import com.alsabex.selfcare.v2.settings.view.SettingsAdapter
import com.alsabex.selfcare.v2.settings.viewmodel.SettingsViewModel
import com.alsabex.selfcare.v2.widgets.DiffListTransformer
import com.kddi.kdla.jp.R
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import app.util.AppUtils

class LegacyRenderStrategy(
    private val viewModel: SettingsViewModel,
    private val disposable: CompositeDisposable
) : RenderStrategy<SettingsViewModel.SettingsEvent> {

    private val adapter = SettingsAdapter(viewModel)

    override fun setupRecyclerView(recyclerView: RecyclerView) {
        // The check is by type, so calling this again on each render does not reset the adapter.
        // Decorations are cleared first so that dividers do not pile up.
        if (recyclerView.adapter !is SettingsAdapter) {
            recyclerView.adapter = adapter
            RecyclerViewUtils.clearItemDecorations(recyclerView)
            recyclerView.addItemDecoration(
                DividerItemDecoration(
                    recyclerView.context,
                    DividerItemDecoration.VERTICAL
                )
            )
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
        // Only the SettingsListLoaded event is accepted. Any other event type throws
        // ClassCastException here.
        val quiltSettingsResponseData = data as SettingsViewModel.SettingsEvent.SettingsListLoaded
        // DiffListTransformer applies the new list to the adapter. The callback below runs once
        // the adapter content has been replaced.
        val subscription = Observable.just(quiltSettingsResponseData.settings)
            .compose(DiffListTransformer(adapter))
            .subscribe {
                // Adapter content has been updated.
                refreshLayout.isRefreshing = false
                recyclerView.layoutAnimation =
                    AnimationUtils.loadLayoutAnimation(recyclerView.context,
                        R.anim.layout_animation_rise_up
                    )
                recyclerView.scheduleLayoutAnimation()
            }
        // The subscription goes into the shared disposable so that it is disposed along with the
        // screen's other subscriptions.
        AppUtils.addIfNotNull(disposable, subscription)
    }
}
