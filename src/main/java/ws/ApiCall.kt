package ws

import io.reactivex.Single

/** What the app's Retrofit endpoints give back: one answer, or the error. */
typealias ApiCall<T> = Single<T>
