package com.alsabex.selfcare.v2.reportnetworkissues.view

import android.text.style.ClickableSpan
import android.view.View

/** The link in the completion step's text: opens the completion details of the screen's run. */
class CompletionLinkAction(private val fragment: NetworkDiagnosisFragment) : ClickableSpan() {
    override fun onClick(widget: View) {
        fragment.viewModel.openCompletionDetails()
    }
}
