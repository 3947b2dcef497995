// Shrunk names of RxJava 2's functional interfaces (io.reactivex.functions), joined to the real classes.
package at

typealias a_2 = io.reactivex.functions.Action
typealias c_2<T1, T2, R> = io.reactivex.functions.BiFunction<T1, T2, R>
typealias g_2<T> = io.reactivex.functions.Consumer<T>
typealias o_2<T, R> = io.reactivex.functions.Function<T, R>
typealias q_2<T> = io.reactivex.functions.Predicate<T>
