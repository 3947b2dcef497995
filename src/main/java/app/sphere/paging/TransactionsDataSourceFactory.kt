package app.sphere.paging

import androidx.lifecycle.MutableLiveData
import com.alsabex.selfcare.v2.sphere.data.TransactionsDataSource
import com.alsabex.selfcare.v2.sphere.service.model.Transaction
import app.paging.PagedResponse

class TransactionsDataSourceFactory(private val dataSource: TransactionsDataSource, private val callback: PagedResponse<Transaction>)
    : r1.e.a_2<String, Transaction>() {

    private val liveSource = MutableLiveData<PaginationTransactionsDataSource>()
    var currentSource: PaginationTransactionsDataSource? = null

    /**
     * Builds a fresh data source on every call and keeps the newest in currentSource.
     */
    override fun a(): PaginationTransactionsDataSource {
        currentSource =
            PaginationTransactionsDataSource(
                dataSource,
                callback
            )
        // postValue delivers on the main thread later, so observers may see it after this returns.
        liveSource.postValue(currentSource)
        return currentSource!!
    }

}
