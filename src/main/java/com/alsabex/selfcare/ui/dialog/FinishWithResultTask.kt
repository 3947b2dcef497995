/*
 * Sets the host activity's result to an Intent carrying a new Throwable under "T" and, when
 * failureInfo is present, its title and message extras, then finishes that activity.
 */
package com.alsabex.selfcare.ui.dialog

import android.app.Activity
import android.content.Intent
import kotlin.Pair

class FinishWithResultTask(private val resultCode: Int, private val host: CurrentBillPayDialog, private val failureInfo: Pair<String, String>?) : Runnable {

    override fun run() {
        val host: Activity = this.host
        host.setResult(this.resultCode, Intent().apply {
            putExtra("T", Throwable())
            failureInfo?.let { info ->
                putExtra("result_failure_title", info.first)
                putExtra("result_failure_message", info.second)
            }
        })
        host.finish()
    }
}
