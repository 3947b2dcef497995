package rx

/** A backend call that completes without a body. */
typealias ApiUnclaimCall = io.reactivex.Completable
