/*
 * Presses back on the fragment's activity while it is still attached and not finishing.
 */
package com.alsabex.selfcare.ui.fragment

class BackPressRunnable(val fragment: PortInFragment) : Runnable {
        override fun run() {
            with(fragment.activity) {
                if (this != null && !isFinishing) {
                    onBackPressed()
                }
            }
        }
    }
