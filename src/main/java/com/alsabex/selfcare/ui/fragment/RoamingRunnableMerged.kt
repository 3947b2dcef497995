// The branch the shrinker merged into RoamingRunnable from a library callback (an event with a
// cached item, types no file declares). Left out of the build (README); the roaming-off branch
// stays in RoamingRunnable.kt.
package com.alsabex.selfcare.ui.fragment

import callback.ViewCallback
import viewmodel.ViewModelItem

/**
 * Kind 0 decides on SubPlusAddonListFragment whether to show the roaming-off screen or go back.
 * Any other kind forwards text and arg to ViewCallback.onEvent.
 */
class RoamingRunnable(
    private val kind: Int,
    private val target: Any?,
    private val arg: Any?,
    private val text: String?,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val fragment = target as SubPlusAddonListFragment
                val status = arg as String?
                if (fragment.mDataHost != null) {
                    // The delight screen is shown only when text is "roamingOff" and status is "Roaming
                    // Off", ignoring case. Otherwise back is pressed, and without a host
                    // nothing happens.
                    if (text != null && text.equals("roamingOff", ignoreCase = true) && status != null && status.equals("Roaming Off", ignoreCase = true)) {
                        fragment.showDelightDialog(status, true, false)
                    } else {
                        fragment.mDataHost?.onBackPressed()
                    }
                }
            }

            else -> (target as ViewCallback).onEvent(text, arg as ViewModelItem?)
        }
    }
}
