package rxutil

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/** The disposable helpers under the name their Java-style callers use. */
object RxExtensions {
    @JvmStatic
    fun addDisposable(disposables: CompositeDisposable, disposable: Disposable?) = addIfNotNull(disposables, disposable)
}
