/*
 * Loads the widget list for one screen and exposes it to the UI through three LiveData values:
 * loading, errorState and widgets. fetchScreenData picks a data source from the bundle's screen
 * id, subscribes to its widgets and updates the LiveData on success or on error. Every
 * subscription is collected in one CompositeDisposable, which onCleared disposes.
 */
package com.alsabex.selfcare.noncircles.ui.velrivel.viewmodel

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import games.NclGamesDataSource
import com.alsabex.selfcare.noncircles.ui.velrivel.datasource.VelriVelDataSource
import com.alsabex.selfcare.noncircles.ui.velrivel.datasource.VelriVelDataSourceWrapper
import com.alsabex.selfcare.util.ObservableUtils
import io.reactivex.disposables.CompositeDisposable
import logging.AppLogger
import rxutil.addIfNotNull
import widgetdata.WidgetItem

class VelriVelViewModel(
    private val dataSource: VelriVelDataSourceWrapper
) : ViewModel() {

    private val disposables = CompositeDisposable()

    val loading = MutableLiveData<Boolean>()
    val errorState = MutableLiveData<Boolean>()
    val widgets = MutableLiveData<List<WidgetItem<*>>>()

    fun fetchScreenData(bundle: Bundle) {
        // A bundle without "screen_id" fails here, before any LiveData changes.
        val screenID = bundle.getString("screen_id")
            ?: throw NullPointerException("screen id missing")

        loading.value = true
        errorState.value = false

        // This local shadows the injected wrapper, hence this.dataSource below. "ncl_games" builds
        // a fresh source on each call, and any other unknown id throws.
        val dataSource: VelriVelDataSource = when (screenID) {
            "ncl_games" -> NclGamesDataSource()
            "discover_today" -> this.dataSource.dataSource
            else -> throw RuntimeException("No data source for screenID: $screenID")
        }

        val subscription = ObservableUtils.subscribe(
            dataSource.getWidgets(),
            {
                loading.value = false
                errorState.value = false
                widgets.value = it
            },
            {
                AppLogger.d(it)
                // Clears any widgets from an earlier fetch, while errorState signals the failure.
                widgets.value = mutableListOf()
                loading.value = false
                errorState.value = true
            },
            1L
        )

        disposables.addIfNotNull(subscription)
    }

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }
}
