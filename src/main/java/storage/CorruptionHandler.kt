package storage

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.CorruptionHandler as DataStoreCorruptionHandler

class CorruptionHandler<T> : DataStoreCorruptionHandler<T> {
    @Throws(CorruptionException::class)
    override suspend fun handleCorruption(ex: CorruptionException): T {
        // Never supplies a replacement value; the same exception reaches the caller unchanged.
        throw ex
    }
}
