/*
 * Runs first-time PIN creation as the first step of a flow shared with SpherePinUnlockViewModel.
 * On a valid PIN it gives the entry to the activity-scoped unlock view model and posts
 * PIN_REENTER, so the re-entry step can compare against it. Invalid entries do nothing here.
 * bindContent also calls the loading controller's trackViewAcctPinSet. getStoredPin returns null,
 * so no stored PIN is supplied.
 */
package com.alsabex.selfcare.v2.sphere.view.pin.acct

import android.os.Bundle
import android.view.View
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import com.alsabex.selfcare.v2.sphere.view.SphereArcedMVVMFragment
import com.alsabex.selfcare.v2.sphere.view.pin.PinViewModel
import com.alsabex.selfcare.v2.sphere.view.pin.SpherePinBaseFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import jalvanix.LoadingController

/**
 * Lets the user create a PIN.
 */
class SpherePinCreateFragment : SpherePinBaseFragment() {


    object Factory {
        fun newInstance(args: Bundle?) =
                SpherePinCreateFragment().apply {
                    arguments = args
                }
    }


    private val viewModel: SpherePinCreateViewModel by inject()
    /**
     * Scoped to the activity, so other fragments in the same activity share this instance and its
     * events.
     */
    private val unlockViewModel: SpherePinUnlockViewModel by sharedViewModel(owner = { requireActivity() })

    private val pinInitializer : LoadingController by inject()


    override fun getInitialMessage(): String {
        return ""

    }

    override fun getViewModel(): BaseViewModel<*> {
        return viewModel
    }

    override fun bindContent(view: View, savedInstanceState: Bundle?) {
        super.bindContent(view, savedInstanceState)
        applyArcColor(SphereArcedMVVMFragment.ArcColor.VIOLET)
        pinInitializer.trackViewAcctPinSet()

    }

    override fun doInvalidPinNavigation() {
    }

    override fun doValidPinNavigation() {
        // savedPin is set before the event is posted, and postValue delivers it later on the main
        // thread, so the PIN_REENTER handler already sees the PIN.
        unlockViewModel.savedPin = viewModel.pinInput.value
        unlockViewModel.events.postValue(SpherePinUnlockViewModel.AuthenticationNavigationEnum.PIN_REENTER)
    }

    override val pinViewModel: PinViewModel<*>
        get() = viewModel

    override fun getStoredPin(): String? {
        return null
    }

    override fun getScreenTag() = SpherePinCreateFragment::class.java.simpleName

}
