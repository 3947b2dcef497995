// Shrunk names of RxJava 2's disposables, joined to the real classes.
package ys

typealias a_2 = io.reactivex.disposables.CompositeDisposable
typealias b = io.reactivex.disposables.Disposable
typealias b_2 = io.reactivex.disposables.Disposable
