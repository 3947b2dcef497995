package reactive

import io.reactivex.observers.DisposableSingleObserver

/**
 * A request's observer that the screens hold with their other subscriptions: the result comes to
 * [onNext], a failure to onError.
 */
abstract class BaseObserver<T> : DisposableSingleObserver<T>() {

    abstract fun onNext(response: T)

    final override fun onSuccess(t: T) = onNext(t)
}
