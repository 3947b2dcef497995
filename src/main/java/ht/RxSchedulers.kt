// Shrunk name of RxJava 2's Schedulers, joined to the real class.
package ht

typealias a_2 = io.reactivex.schedulers.Schedulers
