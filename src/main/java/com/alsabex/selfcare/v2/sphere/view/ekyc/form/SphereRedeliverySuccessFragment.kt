/*
 * Success screen after redelivery: it fills the form view model's success message from the
 * optional "amount" argument, hands that view model to the base class through both getters, and
 * turns the action button into a back press.
 */
package com.alsabex.selfcare.v2.sphere.view.ekyc.form

import android.os.Bundle
import android.view.View
import com.alsabex.selfcare.v2.sphere.view.base.BaseSuccessFragment
import com.alsabex.selfcare.v2.sphere.view.pin.acct.SpherePinUnlockViewModel
import com.kddi.kdla.jp.R
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class SphereRedeliverySuccessFragment : BaseSuccessFragment() {

    /**
     * Owned by this fragment, unlike pinLockViewModel, which Koin shares from the activity.
     */
    private val formViewModel by viewModel<EkycFormViewModel>()

    override fun getInitialMessage(): String = ""

    private val pinLockViewModel by sharedViewModel<SpherePinUnlockViewModel>()

    override fun bindContent(view: View, savedInstanceState: Bundle?) {
        super.bindContent(view, savedInstanceState)
        with(formViewModel) {
            val amt = arguments?.getString("amount")
            // With no amount the waive label is shown; otherwise the amount string is formatted
            // into the success label.
            successMessage.value =
                if (amt == null) getString(R.string.sphere_redelivery_success_waive_label) else getString(
                    R.string.sphere_redelivery_success_label,
                    amt
                )
        }

    }

    override fun onBackPressed2(): Boolean {
        return false
    }

    override fun onActionClick() {
        requireActivity().onBackPressed()
    }

    override fun getFormState(): EkycFormViewModel {
        return formViewModel
    }

    override fun getScreenTag(): String {
        return SphereRedeliverySuccessFragment::class.java.simpleName
    }

    override fun getViewModel(): EkycFormViewModel = formViewModel
}
