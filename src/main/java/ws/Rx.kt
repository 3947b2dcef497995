// Shrunk names of RxJava 2's core types (io.reactivex), joined to the real classes.
package ws

