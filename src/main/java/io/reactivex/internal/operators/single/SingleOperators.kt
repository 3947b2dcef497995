// Shrunk names of RxJava 2 Single operators, joined to the real classes.
package io.reactivex.internal.operators.single

typealias k_2<T, R> = SingleMap<T, R>
typealias c_2<T> = SingleDoFinally<T>
typealias e<T> = SingleDoOnSubscribe<T>
