// Shrunk name of RxJava 2's DisposableSingleObserver, joined to the real class.
package ft

typealias d_2<T> = io.reactivex.observers.DisposableSingleObserver<T>
