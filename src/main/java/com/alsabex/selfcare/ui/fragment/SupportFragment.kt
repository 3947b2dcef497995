package com.alsabex.selfcare.ui.fragment

import app.help.api.SupportApi
import com.alsabex.selfcare.core.repository.DataSourceHolder
import com.alsabex.selfcare.core.repository.ZendeskRepository
import org.koin.android.ext.android.inject
import app.help.tracking.HelpTracker

abstract class SupportFragmentKt : BaseFragment() {

    /**
     * Each dependency is resolved from Koin lazily on first access, not when the fragment is
     * created.
     */
    protected val zendeskRepository: ZendeskRepository by inject()

    protected val dataSourceHolder: DataSourceHolder by inject()

    protected val supportApi: SupportApi by inject()

    protected val helpTracker: HelpTracker by inject()
}
