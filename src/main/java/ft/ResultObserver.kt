package ft

import io.reactivex.observers.DisposableSingleObserver

/** A single's observer that takes its value as [onResult]; disposing it cancels the request. */
abstract class ResultObserver<T> : DisposableSingleObserver<T>() {
    abstract fun onResult(result: T)

    override fun onSuccess(result: T) = onResult(result)
}
