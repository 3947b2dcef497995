// Shrunk name of an RxJava 2 Single operator, joined to the real class.
package io.reactivex.internal.operators.single

typealias k_2<T, R> = SingleMap<T, R>
