/*
 * Screen that asks for the stored PIN again and reports the outcome to its target fragment. On
 * bind it colours the arc violet and refreshes its view model, which loads the stored PIN and does
 * the check. The base fragment then calls the invalid or valid navigation hook. A valid PIN sends
 * RESULT_OK and goes back. If the fragment is destroyed without that, onDestroy sends
 * DEFAULT_RESULT, so the target gets one result either way.
 */
package com.alsabex.selfcare.v2.sphere.view.pin.acct

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import com.alsabex.selfcare.v2.sphere.view.SphereArcedMVVMFragment
import com.alsabex.selfcare.v2.sphere.view.pin.PinViewModel
import com.alsabex.selfcare.v2.sphere.view.pin.SpherePinBaseFragment
import com.kddi.kdla.jp.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import toast.ToastHelper

class SpherePinReenableFragment : SpherePinBaseFragment() {

    private val reenableViewModel: SpherePinReenableViewModel by viewModel()

    override fun getStoredPin(): String? = null
    override fun getInitialMessage(): String = ""

    override fun bindContent(view: View, savedInstanceState: Bundle?) {
        super.bindContent(view, savedInstanceState)
        applyArcColor(SphereArcedMVVMFragment.ArcColor.VIOLET)
        reenableViewModel.refresh(false)
    }

    override fun getViewModel(): BaseViewModel<*> = reenableViewModel

    override val pinViewModel: PinViewModel<*>
        get() = reenableViewModel

    /**
     * An invalid PIN only shows a toast, and the screen stays open for another try.
     */
    override fun doInvalidPinNavigation() {
        activity?.let {
            ToastHelper.showToast(R.string.sphere_unlock_pin_invalid, it)
        }
    }

    /**
     * Set before the result is sent, so onDestroy does not send a second, cancelled result for the
     * same request.
     */
    private var resultDelivered = false
    override fun doValidPinNavigation() {
        resultDelivered = true
        targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, null)
        activity?.onBackPressed()
    }

    override fun onDestroy() {
        if (!resultDelivered) {
            // Leaving by back or any other route without a valid PIN reports RESULT_CANCELED with
            // the same request code.
            targetFragment?.onActivityResult(targetRequestCode, DEFAULT_RESULT, null)
        }
        super.onDestroy()
    }

    override fun getScreenTag(): String = "SphPinReenableFragment"

    companion object {
        const val DEFAULT_RESULT = Activity.RESULT_CANCELED
    }

    object Factory {
        fun newInstance(args: Bundle?) = SpherePinReenableFragment().apply {
            arguments = args
        }
    }
}
