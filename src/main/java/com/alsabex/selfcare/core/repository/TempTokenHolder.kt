package com.alsabex.selfcare.core.repository

/** Holds the temporary verification token together with the value it is reset to. */
class TempTokenHolder {
    val initialValue = ""
    /**
     * Starts at initialValue, and takeTempToken puts it back after each read.
     */
    var value = initialValue
}
