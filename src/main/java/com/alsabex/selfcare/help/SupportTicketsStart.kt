/*
 * Subscribe callback for the support ticket load that shows the spinner, using postValue so it
 * works from any thread.
 */
package com.alsabex.selfcare.help

import android.view.View
import io.reactivex.disposables.Disposable

class SupportTicketsStart(private val viewModel: HelpViewModel) : (Disposable) -> Unit {
    override fun invoke(t: Disposable) {
        viewModel.loadingVisibility.postValue(View.VISIBLE)
    }
}
