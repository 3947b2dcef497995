/*
 * Forwards a view click to one of two targets chosen by kind, always recording it with
 * ClickTracker first and then passing flag on.
 */
package com.alsabex.selfcare.ui.dialog

import android.view.View
import androidx.emoji2.text.FinishRoamingDialogTask
import app.portin.form.PortInFormView
import tracking.ClickTracker

class DialogClickListener : View.OnClickListener {

    val kind: Int
    val target: Any
    val flag: Boolean

    constructor(kind: Int, target: Any, flag: Boolean) {
        this.kind = kind
        this.target = target
        this.flag = flag
    }

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val dialog = target as UpdateRoamingSettingsDialog
                ClickTracker.track(v)
                dialog.runWhenReady(flag, FinishRoamingDialogTask(2, dialog))
            }
            else -> {
                // Any kind other than 0 lands here, so target must be a
                // PortInFormView.PortInFormListener or the cast throws ClassCastException.
                val listener = target as PortInFormView.PortInFormListener
                ClickTracker.track(v)
                listener.onDocsToggled(flag)
            }
        }
    }

}
