package com.alsabex.selfcare.discover.landing

import android.content.Context
import app.ui.FragmentFactory
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.EventActivity

/** Opens the events of [tab] on the events' own stack: EVENTS is the events list with its search (10008). */
fun FragmentFactory.showEventActivity(tab: DiscoverTab) {
    val context = this as? Context ?: return
    when (tab) {
        DiscoverTab.EVENTS -> EventActivity.start(context, 10008, null)
    }
}
