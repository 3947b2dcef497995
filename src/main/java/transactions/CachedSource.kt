/*
 * Repository wrapper that casts a TransactionsDataSource to Repository and passes each load
 * straight to it. isCached reports whether its string map holds a value for a key.
 */
package transactions

import com.alsabex.selfcare.v2.sphere.data.TransactionsDataSource
import io.reactivex.Observable

class CachedSource<T>(source: TransactionsDataSource) : Repository<T> {
	private val source: Repository<T>
	val cache = LinkedHashMap<String, String>()

	init {
		this.source = source as Repository<T>
	}

	override fun load(request: CachedSource<T>): Observable<Dataset<T>> {
		return source.load(request)
	}

	fun isCached(s: String): Boolean {
		return cache.get(s) != null
	}
}
