package app.sphere.paging

import androidx.lifecycle.MutableLiveData
import com.alsabex.selfcare.v2.sphere.data.TransactionsDataSource
import com.alsabex.selfcare.v2.sphere.service.model.Transaction
import com.alsabex.selfcare.v2.sphere.view.dashboard.transaction.NetworkState
import app.paging.PagedResponse

class PaginationTransactionsDataSource(
        private val transactionsDataSource: TransactionsDataSource,
        private val callback: PagedResponse<Transaction>
) : r1.f_2<String, Transaction>() {

    /**
     * Observable loading state; it holds no value until one is set.
     */
    val networkState = MutableLiveData<NetworkState>()
}
