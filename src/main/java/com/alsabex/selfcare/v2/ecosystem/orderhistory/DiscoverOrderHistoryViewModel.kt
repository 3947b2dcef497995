package com.alsabex.selfcare.v2.ecosystem.orderhistory

import androidx.lifecycle.MutableLiveData
import app.discover.api.DiscoverApi
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import com.alsabex.selfcare.util.IoMainObservableTransformer
import orders.model.OrderHistory
import rxutil.addIfNotNull

class DiscoverOrderHistoryViewModel(val repository: DiscoverApi) :
    BaseViewModel<OrderHistory>() {

    val historyData = MutableLiveData<OrderHistory>()
    override fun getData(): MutableLiveData<OrderHistory> = historyData

    /**
     * Drops the delivered orders once a page has shown them. Posted, so both pages observing this
     * model receive the orders before they are cleared.
     */
    fun clearTicketingData() {
        historyData.postValue(null)
    }

    /**
     * Every refresh subscribes again. The subscription is kept in disposables, results go to
     * dispatch and failures go to onError.
     */
    override fun onRefreshData() {
        addIfNotNull(
            disposables,
            repository.getSoltaviaOrders().compose(IoMainObservableTransformer(0L))
                .subscribe({ setData(it) }, { onError(it) })
        )
    }
}
