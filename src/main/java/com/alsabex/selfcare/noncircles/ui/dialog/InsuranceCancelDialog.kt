package com.alsabex.selfcare.noncircles.ui.dialog

import android.os.Bundle
import android.widget.TextView
import com.alsabex.selfcare.ui.dialog.common.BaseDialog
import com.alsabex.selfcare.ui.dialog.common.DialogContent
import com.kddi.kdla.jp.R

class InsuranceCancelDialog : BaseDialog() {

    /**
     * Read once when the dialog is constructed, so INSTANCE must be set before launch. If it is
     * null, the title falls back to the string resource.
     */
    val cancelState = CancelDialogState.INSTANCE

    override fun getDialogTitle(): String = cancelState?.title ?: getString(R.string.insurance_cancel)

    override fun getContentContainerId(): Int = R.layout.layout_insurance_cancel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cancel button only closes the dialog.
        findViewById<TextView>(R.id.cancel_button).setOnClickListener {
            onDialogClosed(it)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Once the dialog is gone for good, the state and its callback are no longer held.
        if (isFinishing && CancelDialogState.INSTANCE === cancelState) {
            CancelDialogState.INSTANCE = null
        }
    }

    class CancelDialogState(val onConfirm: (reason: String) -> Unit) : DialogContent() {
        companion object {
            // Handed over to the dialog activity, which reads it when it is created
            var INSTANCE: CancelDialogState? = null
        }
    }

    companion object {
        const val requestCode = 0
    }
}
