package functions

/** RxJava 2's Consumer, under the shrunk name its callers use. */
typealias Consumer2<T> = io.reactivex.functions.Consumer<T>
