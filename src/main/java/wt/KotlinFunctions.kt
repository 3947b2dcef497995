// Shrunk names of Kotlin's function types, joined to the real ones.
package wt

typealias l_2<P1, R> = (P1) -> R
typealias r_2<P1, P2, P3, P4, R> = (P1, P2, P3, P4) -> R
