// A static holder the shrinker made of library helpers that the app calls: RxKotlin's adding of a
// subscription to its container, and Firebase In-App Messaging's info log.
package ab

import android.util.Log
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

object f_2 {
    /** Adds the subscription to the container, which disposes it with the others. */
    @JvmStatic
    fun add(disposables: CompositeDisposable, disposable: Disposable) {
        disposables.add(disposable)
    }

    /** An info line of the in-app messaging log. */
    @JvmStatic
    fun logInfo(message: String) {
        Log.i("FIAM.Headless", message)
    }
}
