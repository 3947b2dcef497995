/*
 * On any Throwable, sends -1 for the captured key to bonusDataCache.onEvent.
 */
package com.alsabex.selfcare.core.repository

internal class TelcoRepositoryV4DoSaveSettings2(
        private val repository: TelcoRepositoryV4,
        private val key: String) : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
        repository.bonusDataCache.onEvent(-1, key)
    }
}
