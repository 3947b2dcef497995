package reactive

/** The shrunk name of Rx's CompositeDisposable. */
typealias DisposableBag = io.reactivex.disposables.CompositeDisposable
