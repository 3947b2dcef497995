package androidx.datastore.preferences.protobuf

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** The app's request and text helpers that the shrinker merged into one holder. */
class g_2 {
    companion object {
        /** [first], [value] and [last] in a row. */
        @JvmStatic
        fun a(first: String?, value: Any?, last: String?): String = first + value + last

        /** An API call that runs on the io scheduler and answers on the main thread. */
        @JvmStatic
        fun <T> d(call: Single<T>): Single<T> =
            call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }
}
