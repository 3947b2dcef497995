/*
 * Rethrows any CorruptionException unchanged, so it never supplies a replacement value.
 */
package storage

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.a_2

class CorruptionHandler<T> : a_2<T> {
    @Throws(CorruptionException::class)
    override fun a(exception: CorruptionException): T {
        throw exception
    }
}
