// Shrunk name of RxJava's ObservableJust, joined to the real class.
package io.reactivex.internal.operators.observable

typealias g1_2<T> = ObservableJust<T>
