/*
 * Logs a cache read failure and completes empty, so the caller can fall back with switchIfEmpty.
 */
package com.alsabex.quilt.repo

import logging.AppLogger
import com.alsabex.quilt.repo.model.QuiltResponseV2
import io.reactivex.Observable

object CacheReadErrorHandler : (Throwable) -> Observable<QuiltResponseV2> {
    override fun invoke(err: Throwable): Observable<QuiltResponseV2> {
        AppLogger.error("cache error: $err")
        return Observable.empty()
    }
}
