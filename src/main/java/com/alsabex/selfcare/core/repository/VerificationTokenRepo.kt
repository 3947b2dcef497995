package com.alsabex.selfcare.core.repository

import network.api.BaseApiServiceI

class VerificationTokenRepo(val api: BaseApiServiceI) {
    /**
     * The token checks write here on success; a second takeTempToken with no new write returns
     * initialValue.
     */
    val tempTokenHolder = TempTokenHolder()

    // Returns the stored token and resets the holder to its initial value.
    fun takeTempToken(): String {
        val old = tempTokenHolder.value
        tempTokenHolder.value = tempTokenHolder.initialValue
        return old
    }
}
