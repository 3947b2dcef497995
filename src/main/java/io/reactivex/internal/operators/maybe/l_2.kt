package io.reactivex.internal.operators.maybe

import io.reactivex.MaybeObserver
import io.reactivex.MaybeSource
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

/** The app's Single over a Maybe: the value or error of [source]; a Maybe that completes empty ends in NoSuchElementException. */
class l_2<T>(private val source: MaybeSource<T>) : Single<T>() {
    override fun subscribeActual(observer: SingleObserver<in T>) {
        source.subscribe(object : MaybeObserver<T> {
            override fun onSubscribe(d: Disposable) = observer.onSubscribe(d)
            override fun onSuccess(t: T) = observer.onSuccess(t)
            override fun onError(e: Throwable) = observer.onError(e)
            override fun onComplete() = observer.onError(NoSuchElementException("The MaybeSource is empty"))
        })
    }
}
