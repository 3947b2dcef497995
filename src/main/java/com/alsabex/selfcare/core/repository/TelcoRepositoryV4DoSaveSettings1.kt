/*
 * Reports a save outcome to bonusDataCache.onEvent under the captured key: true sends the captured
 * value, and false sends -1 in its place.
 */
package com.alsabex.selfcare.core.repository

internal class TelcoRepositoryV4DoSaveSettings1(
        private val repository: TelcoRepositoryV4,
        private val key: String,
        private val value: Any?) : Function1<Boolean, Unit> {
    override fun invoke(isSaved: Boolean) {
        if (isSaved) {
            repository.bonusDataCache.onEvent(value, key)
        } else {
            repository.bonusDataCache.onEvent(-1, key)
        }
    }
}
