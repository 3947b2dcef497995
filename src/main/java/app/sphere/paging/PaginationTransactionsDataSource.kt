/*
 * Feeds the paging library transactions from a TransactionsDataSource, one page per string cursor.
 * All three load hooks share one helper that puts the cursor and page size into a CachedSource
 * request, waits for the first page on the calling thread, and passes its items and neighbouring
 * keys to the paging callback. Meanwhile networkState tracks each request.
 */
package app.sphere.paging

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import com.alsabex.selfcare.v2.sphere.data.TransactionsDataSource
import com.alsabex.selfcare.v2.sphere.service.model.Transaction
import com.alsabex.selfcare.v2.sphere.view.dashboard.transaction.NetworkState
import app.paging.PagedResponse
import transactions.CachedSource

class PaginationTransactionsDataSource(
        private val transactionsDataSource: TransactionsDataSource,
        private val callback: PagedResponse<Transaction>
) : PageKeyedDataSource<String, Transaction>() {

    /**
     * Updated with postValue, so loads running off the main thread can change it.
     */
    val networkState = MutableLiveData<NetworkState>()

    /**
     * The first page is requested without a cursor; its previousPage and name become the keys for
     * later loads before and after it.
     */
    override fun loadInitial(params: LoadInitialParams<String>, callback: LoadInitialCallback<String, Transaction>) =
        load(null, params.requestedLoadSize) { callback.onResult(it.items, it.previousPage, it.name) }

    override fun loadBefore(params: LoadParams<String>, callback: LoadCallback<String, Transaction>) =
        load("prev" to params.key, params.requestedLoadSize) { callback.onResult(it.items, it.previousPage) }

    override fun loadAfter(params: LoadParams<String>, callback: LoadCallback<String, Transaction>) =
        load("next" to params.key, params.requestedLoadSize) { callback.onResult(it.items, it.name) }

    /**
     * Loads one page through the transactions source: the page before or after the given cursor,
     * or the first page without one. A failure is reported as the network state only.
     */
    private fun load(cursor: Pair<String, String>?, limit: Int, deliver: (PagedResponse<Transaction>) -> Unit) {
        networkState.postValue(NetworkState.LOADING)
        val request = CachedSource<Transaction>(transactionsDataSource).apply {
            // The pair's first element is the cache key and the paging key its value, so loadAfter
            // with key abc stores next=abc.
            cursor?.let { cache[it.first] = it.second }
            cache["limit"] = limit.toString()
        }
        try {
            val page = transactionsDataSource.load(request).blockingFirst() as PagedResponse<Transaction>
            networkState.postValue(NetworkState.LOADED)
            deliver(page)
        } catch (e: RuntimeException) {
            networkState.postValue(NetworkState.error(e.message))
        }
    }
}
