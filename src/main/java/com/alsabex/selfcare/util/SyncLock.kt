/*
 * Shared monitor and flag, exposed as plain static Java fields.
 */
package com.alsabex.selfcare.util

object SyncLock {
    @JvmField
    val lock = Any()

    @JvmField
    var initialized: Boolean = false
}
