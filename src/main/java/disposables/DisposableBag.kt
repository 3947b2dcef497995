package disposables

/** The screens' bag of Rx subscriptions, cleared or disposed with the screen: Rx's CompositeDisposable. */
typealias DisposableBag = io.reactivex.disposables.CompositeDisposable
