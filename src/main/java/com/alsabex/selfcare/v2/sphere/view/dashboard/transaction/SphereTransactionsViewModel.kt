package com.alsabex.selfcare.v2.sphere.view.dashboard.transaction

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.PagedList
import app.paging.Metadata
import app.paging.PagedResponse
import app.paging.Paging
import app.paging.SphereApi
import app.sphere.paging.TransactionsDataSourceFactory
import com.alsabex.selfcare.v2.sphere.data.TransactionsDataSource
import com.alsabex.selfcare.v2.sphere.service.model.Transaction
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Executor
import session.UserSession

/** The card's transactions list: its pages load through the API and session the list is given. */
class SphereTransactionsViewModel(
    val sphereApi: SphereApi,
    val userSession: UserSession
) : ViewModel() {

    val factory = TransactionsDataSourceFactory(
        TransactionsDataSource(sphereApi, userSession), PagedResponse(emptyList(), Metadata(Paging(null, null, null)))
    )

    /** The loaded transactions; set once the first page has come. */
    val transactions = MutableLiveData<List<Transaction>>()

    /** Loads the first page on the io thread; the paged list fetches on io and notifies on main. */
    fun load() {
        Schedulers.io().scheduleDirect {
            transactions.postValue(
                PagedList.Builder(factory.create(), 20)
                    .setFetchExecutor(Executor { Schedulers.io().scheduleDirect(it) })
                    .setNotifyExecutor(Executor { AndroidSchedulers.mainThread().scheduleDirect(it) })
                    .build()
            )
        }
    }
}
