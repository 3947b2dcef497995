/*
 * Maps a network response to a deferred cache-write stream, so the write runs only on subscription
 * and the same response is emitted afterward.
 */
package com.alsabex.quilt.repo

import com.alsabex.quilt.repo.model.QuiltResponseV2
import io.reactivex.Observable

class QuiltV2WidgetsDeferred(private val repo: QuiltV2Repo, private val path: String) : (QuiltResponseV2) -> Observable<QuiltResponseV2> {
    override fun invoke(data: QuiltResponseV2): Observable<QuiltResponseV2> = Observable.defer {
        QuiltCacheCallable(
            0,
            data,
            repo.cache,
            path
        ).call() as Observable<QuiltResponseV2>
    }
}
