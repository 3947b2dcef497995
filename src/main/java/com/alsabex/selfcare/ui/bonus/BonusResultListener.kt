/*
 * Callback contract pairing a string result report with a separate completion signal.
 */
package com.alsabex.selfcare.ui.bonus

interface BonusResultListener {

    fun onResult(result: String)

    fun onComplete()

}
