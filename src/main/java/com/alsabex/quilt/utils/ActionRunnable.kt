/*
 * Adapts a Kotlin lambda to Runnable; run invokes action exactly once, whatever value kind holds.
 */
package com.alsabex.quilt.utils

import com.alsabex.selfcare.v2.settings.view.RoamingUpdateFragment

class ActionRunnable(
    val action: () -> Unit,
    val kind: Int,
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> action.invoke()
            else -> {
                val c = RoamingUpdateFragment.defaultCode
                action.invoke()
            }
        }
    }
}
