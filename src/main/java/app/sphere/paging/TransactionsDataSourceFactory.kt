/*
 * Builds a fresh PaginationTransactionsDataSource each time the paging library asks for one,
 * keeping the newest in currentSource and posting it to a LiveData.
 */
package app.sphere.paging

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import com.alsabex.selfcare.v2.sphere.data.TransactionsDataSource
import com.alsabex.selfcare.v2.sphere.service.model.Transaction
import app.paging.PagedResponse

class TransactionsDataSourceFactory(private val dataSource: TransactionsDataSource, private val callback: PagedResponse<Transaction>)
    : DataSource.Factory<String, Transaction>() {

    private val liveSource = MutableLiveData<PaginationTransactionsDataSource>()
    /**
     * Replaced on every create, and null until the first one.
     */
    var currentSource: PaginationTransactionsDataSource? = null

    override fun create(): PaginationTransactionsDataSource {
        currentSource =
            PaginationTransactionsDataSource(
                dataSource,
                callback
            )
        liveSource.postValue(currentSource)
        return currentSource!!
    }

}
