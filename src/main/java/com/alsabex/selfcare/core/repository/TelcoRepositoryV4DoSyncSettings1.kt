/*
 * Hands the received String-to-String map unchanged to bonusDataCache.trackEvents on each invoke.
 */
package com.alsabex.selfcare.core.repository

internal class TelcoRepositoryV4DoSyncSettings1(val repository: TelcoRepositoryV4) : Function1<Map<String, String>, Unit> {
    override fun invoke(bundle: Map<String, String>) {
        repository.bonusDataCache.trackEvents(bundle)
    }
}
