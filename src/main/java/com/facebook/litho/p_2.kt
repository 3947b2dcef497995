/*
 * Function type with two inputs, called through its method x.
 */
package com.facebook.litho

interface p_2<in P1, in P2, R> : Function<R> {
    fun x(p1: P1, p2: P2): R
}
