package com.alsabex.selfcare.v2.sphere.view.pin.reset

import android.os.Bundle
import android.view.View
import com.alsabex.selfcare.discover.movies.DispatchingObserver
import com.alsabex.selfcare.discover.search.FragmentStateObserver
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import com.alsabex.selfcare.v2.sphere.view.SphereArcedMVVMFragment
import com.alsabex.selfcare.v2.sphere.view.pin.acct.SpherePinUnlockViewModel
import dialer.DialerLauncher
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Host fragment of the Sphere PIN reset flow. It acts as the [NavParent] of its
 * child screens and owns the [SpherePinResetViewModel] they share.
 */
class SpherePinResetFragment : SphereArcedMVVMFragment(), NavParent {

    private val mViewModel: SpherePinResetViewModel by viewModel()
    val unlockViewModel: SpherePinUnlockViewModel by viewModel()

    override fun getViewModel(): BaseViewModel<*> = mViewModel

    override fun getScreenTag(): String {
        return "PinResetFragment"
    }

    override fun getContentLayoutRes(): Int {
        return 0
    }

    override fun bindContent(view: View, savedInstanceState: Bundle?) {
        applyArcColor(ArcColor.VIOLET)
        DialerLauncher.hideKeyboard(activity, view)
        // Observers are tied to this fragment's view lifecycle, so they stop when the view is destroyed.
        mViewModel.stateLiveData.observe(viewLifecycleOwner, FragmentStateObserver(11, this))
        mViewModel.securityCodeLiveData.observe(viewLifecycleOwner, DispatchingObserver(2, this))
    }

    override fun dismiss() {
        // Does nothing while detached, because `activity` is null then.
        activity?.onBackPressed()
    }

    override fun getInitialMessage(): String {
        return ""
    }

    override fun onResetUnlocked() {
        // Called by child screens through [NavParent] to reload the shared view-model.
        mViewModel.refresh(false)
    }

    object Factory {
        /**
         * The bundle is attached as is; a null bundle leaves the fragment without arguments.
         */
        fun create(args: Bundle?): SpherePinResetFragment {
            val fragment = SpherePinResetFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
