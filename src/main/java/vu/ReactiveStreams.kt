// Shrunk name of Reactive Streams' Publisher, joined to the real interface.
package vu

typealias a_2<T> = org.reactivestreams.Publisher<T>
