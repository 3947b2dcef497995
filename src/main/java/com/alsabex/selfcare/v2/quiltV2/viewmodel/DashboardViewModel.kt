package com.alsabex.selfcare.v2.quiltV2.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Shared by the dashboard's quilt pages: the tab now shown, the tab a page asks to select (with
 * whether the change is animated), and the page that last (re)loaded (with whether by a pull).
 */
class DashboardViewModel : ViewModel() {
    val positionLiveData = MutableLiveData<Int>()
    val tabSelection = MutableLiveData<Pair<Int, Boolean>>()
    val pageUpdates = MutableLiveData<Pair<Int, Boolean>>()

    fun selectTab(position: Int, smooth: Boolean) {
        tabSelection.value = position to smooth
    }

    fun updatePage(position: Int, isPullScroll: Boolean) {
        pageUpdates.value = position to isPullScroll
    }
}
