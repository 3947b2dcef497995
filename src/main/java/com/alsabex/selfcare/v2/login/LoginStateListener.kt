/*
 * Contract for something that reports whether it is ready and can be reset.
 */
package com.alsabex.selfcare.v2.login

interface LoginStateListener {
    fun isReady(): Boolean
    fun reset()
}
