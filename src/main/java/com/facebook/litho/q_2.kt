/*
 * Function type with three inputs, called through its method d.
 */
package com.facebook.litho

interface q_2<in P1, in P2, in P3, R> : Function<R> {
    fun d(p1: P1, p2: P2, p3: P3): R
}
