// Shrunk name of an RxJava 2 Maybe operator, joined to the real class.
package io.reactivex.internal.operators.maybe

typealias e<T> = MaybeFromCallable<T>
