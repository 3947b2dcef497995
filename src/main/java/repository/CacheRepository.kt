package repository

import app.cache.CacheEntry
import io.reactivex.Maybe

/** A repository that keeps its last entry as a cached Maybe, which its error handling clears. */
interface CacheRepository {
    var cache: Maybe<CacheEntry>
}
