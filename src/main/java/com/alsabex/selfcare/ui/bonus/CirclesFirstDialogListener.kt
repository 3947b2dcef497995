package com.alsabex.selfcare.ui.bonus

import io.reactivex.disposables.CompositeDisposable
import app.util.PaymentAction
import com.alsabex.selfcare.ui.dialog.common.BaseDialog

/**
 * Dialog action that calls the fragment's retry. execute always returns false after calling it,
 * and isEnabled always returns false.
 */
class CirclesFirstDialogListener(
    val fragment: CirclesFirstFragment
) : PaymentAction {

    override fun isEnabled(): Boolean = false

    override fun execute(cache: CompositeDisposable?, view: BaseDialog?): Boolean {
        fragment.onRetry()
        return false
    }
}
