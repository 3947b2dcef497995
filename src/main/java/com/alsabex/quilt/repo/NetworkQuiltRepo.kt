/*
 * Fetches a quilt page from the network source, passes the stream through RetryOnNon403Transformer
 * and logs each response that arrives.
 */
package com.alsabex.quilt.repo

import com.alsabex.quilt.repo.model.QuiltResponseV2
import com.alsabex.quilt.utils.RetryOnNon403Transformer
import io.reactivex.Observable

class NetworkQuiltRepo(val api: QuiltNetworkSource) {
    fun getWidgets(
        path: String,
        headerMap: Map<String, String>,
        paramsMap: Map<String, String>
    ): Observable<QuiltResponseV2> = api.getQuiltPage(
        path,
        headerMap,
        paramsMap
    )
        .compose(RetryOnNon403Transformer())
        .doOnNext(NetworkReadLogger)
}
