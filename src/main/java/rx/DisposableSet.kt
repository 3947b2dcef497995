package rx

/** The screen's set of subscriptions: add, size(), clear() and dispose() are RxJava's CompositeDisposable. */
typealias DisposableSet = io.reactivex.disposables.CompositeDisposable
