// Shrunk names of Kotlin's own types, joined to the real ones.
package ot

typealias a_2<R> = kotlin.Function<R>
typealias f_2 = kotlin.Unit
