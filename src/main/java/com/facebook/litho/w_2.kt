package com.facebook.litho

/**
 * Declares no member beyond kotlin.Function. Its nine input type parameters fix only its arity.
 */
interface w_2<in P1, in P2, in P3, in P4, in P5, in P6, in P7, in P8, in P9, R> : Function<R>
