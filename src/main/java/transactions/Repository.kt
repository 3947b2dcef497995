/*
 * Loads datasets as Observables; StubRepository throws UnsupportedOperationException, so
 * subclasses must override load.
 */
package transactions

import io.reactivex.Observable

interface Repository<T> {
	fun load(request: CachedSource<T>): Observable<Dataset<T>>

	abstract class StubRepository<T> : Repository<T> {
		override fun load(request: CachedSource<T>): Observable<Dataset<T>> {
			throw UnsupportedOperationException()
		}
	}
}
