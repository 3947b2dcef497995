/*
 * Chooses where a page comes from. With refreshData it loads from the network, and for each
 * response it switches to a stream that caches the response and then re-emits it.
 */
package com.alsabex.quilt.repo

import com.alsabex.quilt.repo.model.QuiltResponseV2
import io.reactivex.Observable

class QuiltV2Repo(val network: NetworkQuiltRepo, val cache: CacheQuiltRepo) {
    fun getWidgets(
        path: String,
        refreshData: Boolean,
        headerMap: Map<String, String>,
        paramsMap: Map<String, String>
    ): Observable<QuiltResponseV2> {
        return if (refreshData) {
            network.getWidgets(
                path,
                headerMap,
                paramsMap
            ).switchMap(QuiltV2WidgetsDeferred(this, path))
        } else {
            // The cache is read only on subscription. If that read ends empty, which also happens
            // on any cache error, EventScreenHelper is subscribed instead.
            Observable.defer(
                CacheReadCallable(
                    path,
                    cache
                )
            ).switchIfEmpty(
                EventScreenHelper(
                    this,
                    path,
                    headerMap,
                    paramsMap
                )
            )
        }
    }
}
