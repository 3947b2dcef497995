package com.facebook.litho

interface a_2<R> : ot.a_2<R> {
    /**
     * Zero-argument callable. As an operator it can be called as value().
     */
    operator fun invoke(): R
}
