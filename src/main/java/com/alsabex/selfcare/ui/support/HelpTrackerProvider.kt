package com.alsabex.selfcare.ui.support

import com.alsabex.selfcare.ui.fragment.SupportFragment
import com.facebook.litho.a_2
import app.help.tracking.HelpTracker

/**
 * Each call fetches the HelpTracker for this fragment through a_2. Nothing is cached here.
 */
class HelpTrackerProvider(private val fragment: SupportFragment) : () -> HelpTracker {
    override fun invoke(): HelpTracker {
        return a_2.t(fragment).get(HelpTracker::class, null, null)
    }
}
