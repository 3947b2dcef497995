/*
 * TransferStats whose update hook, which ProgressTask calls each tick, does nothing.
 */
package com.alsabex.selfcare.core.controller.network

class NoopTransferStats : TransferStats() {
    override fun update() {

    }
}
