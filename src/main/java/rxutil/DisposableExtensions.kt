package rxutil

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/** Adds [disposable] to this composite when there is one, so it is disposed with the rest. */
infix fun CompositeDisposable.addIfNotNull(disposable: Disposable?) {
    if (disposable != null) add(disposable)
}

/** The same, with the composite as first argument. */
@JvmName("addToCompositeIfNotNull")
fun addIfNotNull(disposables: CompositeDisposable, disposable: Disposable?) = disposables.addIfNotNull(disposable)

/** Adds [disposable] to this composite, written `disposables add it`. */
infix fun CompositeDisposable.add(disposable: Disposable): Boolean = this.add(disposable)
