/*
 * Function type with four inputs, called through its method n.
 */
package com.facebook.litho

interface r_2<in P1, in P2, in P3, in P4, R> : Function<R> {
    fun n(p1: P1, p2: P2, p3: P3, p4: P4): R
}
