/*
 * Abstract list-fragment base that exposes a ProfileTracker and a ClientHolder, each lazily
 * injected by Koin on first access.
 */
package com.alsabex.selfcare.ui.fragment

import app.addon.list.BaseListFragment
import com.alsabex.selfcare.core.repository.ClientHolder
import org.koin.android.ext.android.inject
import app.analytics.profile.ProfileTracker

abstract class ProfileFragmentKt : BaseListFragment() {
    val apiInject: ProfileTracker by inject()
    val customerInject: ClientHolder by inject()
}
