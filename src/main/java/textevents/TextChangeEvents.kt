package textevents

/**
 * The help search's text source, as SupportSearchFragment builds it with Observable.create: the
 * listener is the Observable's subscribe action and the event the emitter it types into.
 */
typealias TextChangeListener = io.reactivex.ObservableOnSubscribe<String>
typealias TextChangeEvent = io.reactivex.ObservableEmitter<String>
