package functional

/** A three-argument function of untyped values: the zipper the app hands to Rx's zip of three sources. */
typealias TriFunction = io.reactivex.functions.Function3<Any, Any, Any, Any>
