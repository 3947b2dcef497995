package com.alsabex.selfcare.v2.quiltV2.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Shared by the dashboard pager and its quilt pages: the page that last loaded, whether a page is
 * loading (page, refreshing), which drives the pager's pull-to-refresh spinner, and the offline
 * state the pager shows (nothing in the app posts it yet).
 */
class DashboardViewModel : ViewModel() {
    val positionLiveData = MutableLiveData<Int>()
    val isLoading = MutableLiveData<Pair<Int, Boolean>>()
    val isNetworkChange = MutableLiveData<Boolean>()
    /** The bill-paid status a quilt page hands on (FragmentResultObserver 3). */
    val observeBillPaidStatus = MutableLiveData<Boolean>()

    /** A page that finished loading selects itself and ends its refresh. */
    fun selectTab(position: Int, refreshing: Boolean) {
        isLoading.value = position to refreshing
    }

    fun updatePage(position: Int, isPullScroll: Boolean) {
        isLoading.value = position to isPullScroll
    }
}
