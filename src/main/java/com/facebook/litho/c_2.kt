package com.facebook.litho

/**
 * Declares no member beyond kotlin.Function. Its eleven input type parameters fix only its arity.
 */
interface c_2<in P1, in P2, in P3, in P4, in P5, in P6, in P7, in P8, in P9, in P10, in P11, R> : Function<R>
