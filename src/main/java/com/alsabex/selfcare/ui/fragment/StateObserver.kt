/*
 * Maps each BaseViewModel2.State emitted to MVVMBaseFragmentV3 onto its swipe-refresh spinner and
 * error panel, and passes success data to handleResult.
 */
package com.alsabex.selfcare.ui.fragment

import android.view.View
import com.alsabex.api.retrofit.exception.ServiceExceptions
import com.alsabex.selfcare.util.ViewUtils
import com.kddi.kdla.jp.R
import kotlin.jvm.internal.Lambda
import app.viewmodel.BaseViewModel2

class StateObserver(
    private val fragment: MVVMBaseFragmentV3
) : Lambda<Unit>(1), (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // Idle is checked before the cast, so it only stops the spinner and hides the error panel.
        if (p1 == BaseViewModel2.State.Idle) {
            fragment.bBinding.swipeRefreshLayout.isRefreshing = false
            fragment.bErrorBinding.flBaseError.visibility = View.GONE
            return
        }
        // A value that is not a State throws ClassCastException here; a State matching none of the
        // branches below changes nothing.
        p1 as BaseViewModel2.State
        if (p1 is BaseViewModel2.State.Success<*>) {
            fragment.bBinding.swipeRefreshLayout.isRefreshing = false
            fragment.bErrorBinding.flBaseError.visibility = View.GONE
            fragment.handleResult(p1.data)
        } else if (p1 == BaseViewModel2.State.Loading) {
            // Loading also hides the keyboard before the spinner starts.
            ViewUtils.hideKeyboard(fragment.view)
            fragment.bBinding.swipeRefreshLayout.isRefreshing = true
            fragment.bErrorBinding.flBaseError.visibility = View.GONE
        } else if (p1 is BaseViewModel2.State.Error) {
            fragment.bBinding.swipeRefreshLayout.isRefreshing = false
            val error = p1.error
            val mContext = fragment.requireContext()
            val toServiceException = ServiceExceptions.toServiceException(mContext, error)
            // Uses the service exception's title when present, else the generic error string; the
            // description is shown as is.
            fragment.bErrorBinding.tvTitle.text = toServiceException.title ?: fragment.getString(
                R.string.error
            )
            fragment.bErrorBinding.tvMessage.text = toServiceException.description
            fragment.bErrorBinding.flBaseError.visibility = View.VISIBLE
        }
    }
}
