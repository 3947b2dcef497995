package mainscheduler

/** Rx's scheduler of the main thread, under the name the insurance screens call it by. */
typealias MainThreadSchedulers = io.reactivex.android.schedulers.AndroidSchedulers
