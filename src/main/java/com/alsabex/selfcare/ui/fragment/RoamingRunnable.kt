package com.alsabex.selfcare.ui.fragment

/**
 * Kind 0 decides on SubPlusAddonListFragment whether to show the roaming-off screen or go back.
 * (The other kinds' branch, a merged library callback, is in RoamingRunnableMerged.kt.)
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

        }
    }
}
