package com.alsabex.selfcare.ui.support

import com.alsabex.selfcare.ui.fragment.SupportFragment
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import app.help.tracking.HelpTracker

/**
 * Each call fetches the HelpTracker for this fragment through its Koin scope. Nothing is cached here.
 */
@OptIn(KoinInternalApi::class)
class HelpTrackerProvider(private val fragment: SupportFragment) : () -> HelpTracker {
    override fun invoke(): HelpTracker {
        return fragment.getKoinScope().get(HelpTracker::class, null, null)
    }
}
