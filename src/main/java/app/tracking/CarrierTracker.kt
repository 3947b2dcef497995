package app.tracking

import app.lorrerel.LorreRelData

/**
 * Implementations choose which providers receive the detection data.
 */
interface CarrierTracker {
    /**
     * Sends the tracking info to the corresponding providers.
     */
    fun track(carrierData: LorreRelData)
}
