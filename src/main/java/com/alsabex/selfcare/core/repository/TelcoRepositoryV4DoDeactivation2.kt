/*
 * Handles a Throwable in two steps: it first calls bonusDataCache.refresh and then logs the
 * throwable through CrashReporter.
 */
package com.alsabex.selfcare.core.repository

import crash.CrashReporter

internal class TelcoRepositoryV4DoDeactivation2(private val repository: TelcoRepositoryV4) : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        repository.bonusDataCache.refresh()
        CrashReporter.getInstance().logException(throwable)
    }
}
