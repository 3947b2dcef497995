package com.facebook.litho

/**
 * Declares no member beyond kotlin.Function. Its seven input type parameters fix only its arity.
 */
interface u_2<in P1, in P2, in P3, in P4, in P5, in P6, in P7, R> : Function<R>
