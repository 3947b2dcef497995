/*
 * Function type with one input, called through the invoke operator.
 */
package com.facebook.litho

interface l_2<in P1, R> : Function<R> {
    operator fun invoke(p1: P1): R
}
