package com.alsabex.selfcare.noncircles.ui.soltavia.ui

import androidx.fragment.app.Fragment

/** Runs [block] only while the fragment is added to an activity that is not finishing. */
inline fun Fragment.safeState(block: () -> Unit) {
    val host = activity
    if (isAdded && host != null && !host.isFinishing) block()
}
