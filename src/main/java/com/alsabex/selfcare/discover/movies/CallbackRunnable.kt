/*
 * Wraps a no-argument function so it can be run as a Runnable.
 */
package com.alsabex.selfcare.discover.movies


class CallbackRunnable(private val callback: () -> Unit) : Runnable {
    override fun run() {
        callback.invoke()
    }
}
