package com.alsabex.quilt.repo

import io.reactivex.functions.Consumer

/** Hands each value of a subscription to the function it was made with; every case id runs it the same way. */
class RetryingSubscriber<T>(private val caseId: Int, private val handler: (T) -> Unit) : Consumer<T> {
    override fun accept(value: T) {
        handler(value)
    }
}
