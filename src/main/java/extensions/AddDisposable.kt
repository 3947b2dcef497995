package extensions

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/** Adds [disposable] to this composite, so it is disposed with the rest. */
fun CompositeDisposable.addDisposable(disposable: Disposable) {
    add(disposable)
}
