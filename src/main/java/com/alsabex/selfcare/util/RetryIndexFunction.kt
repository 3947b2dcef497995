/*
 * Ignores the error and returns the retry count it is paired with.
 */
package com.alsabex.selfcare.util

import io.reactivex.functions.BiFunction

class RetryIndexFunction : BiFunction<Throwable, Long, Long> {
    override fun apply(throwable: Throwable, retried: Long): Long {
        return retried
    }
}
