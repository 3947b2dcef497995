package com.alsabex.selfcare.util

import at.c_2

class RetryIndexFunction : c_2<Throwable, Long, Long> {
    /**
     * The throwable is ignored and the retry count is returned unchanged.
     */
    override fun apply(throwable: Throwable, retried: Long): Long {
        return retried
    }
}
