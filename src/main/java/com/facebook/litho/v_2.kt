package com.facebook.litho

/**
 * Declares no member beyond kotlin.Function. Its eight input type parameters fix only its arity.
 */
interface v_2<in P1, in P2, in P3, in P4, in P5, in P6, in P7, in P8, R> : Function<R>
