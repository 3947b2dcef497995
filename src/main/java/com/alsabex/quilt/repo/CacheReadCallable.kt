/*
 * Each subscription builds a pipeline that reads the cache file at path, decodes it into a
 * response and logs it, and any error along the way turns into an empty stream.
 */
package com.alsabex.quilt.repo

import com.alsabex.quilt.repo.model.QuiltResponseV2
import io.reactivex.Observable
import java.util.concurrent.Callable

class CacheReadCallable(val path: String, val cache: CacheQuiltRepo) :
    Callable<Observable<QuiltResponseV2>> {
    override fun call(): Observable<QuiltResponseV2> {
        return Observable.just(path)
            .map(CacheFileReader)
            .map(CacheEntryDecoder(cache))
            .onErrorResumeNext(CacheReadErrorHandler)
            .doOnNext(CacheReadLogger)
    }

}
