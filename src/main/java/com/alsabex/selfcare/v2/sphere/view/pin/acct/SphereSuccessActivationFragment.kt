/*
 * Success screen shown after activation. When the view is created it sets the arc title and a blue
 * arc colour, and logs the success view with the tracker. It then marks the injected view model as
 * loaded and wires the action button. Finishing sends RESULT_OK with request code 100 and an empty
 * Intent to the target fragment, then goes back. The home view model is obtained as a shared view
 * model, so it is scoped to the host activity rather than to this fragment.
 */
package com.alsabex.selfcare.v2.sphere.view.pin.acct

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.ui.binding.SingleButtonBinding
import app.ui.binding.SuccessActivationBinding
import androidx.databinding.DataBindingUtil
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import com.alsabex.selfcare.v2.sphere.view.SphereArcedMVVMFragment
import com.alsabex.selfcare.v2.sphere.view.dashboard.SphereHomeViewModel
import com.kddi.kdla.jp.R
import jalvanix.ActivationTracker
import viewmodel.ByteViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class SphereSuccessActivationFragment : SphereArcedMVVMFragment() {
    /**
     * Obtained with inject rather than viewModel, so Koin supplies it from its definitions instead
     * of the fragment's ViewModelStore.
     */
    private val activationViewModel: ByteViewModel by inject()
    private val homeViewModel: SphereHomeViewModel by sharedViewModel()

    private val tracker: ActivationTracker by inject()
    /**
     * lateinit: onViewCreated reads this, so bindContent must have set it first or the access
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: SingleButtonBinding

    override fun getViewModel(): BaseViewModel<*> = activationViewModel

    override fun usesCustomToolbar(): Boolean {
        targetFragment?.onActivityResult(100, Activity.RESULT_OK, Intent())
        activity?.onBackPressed()
        homeViewModel.refresh(true)
        return true
    }

    override fun getInitialMessage(): String = ""

    override fun getContentLayoutRes() = R.layout.fragment_sphere_success_activation

    override fun bindContent(view: View, savedInstanceState: Bundle?) {
        // Wraps the already-inflated view with the default data-binding component instead of
        // inflating a new layout.
        binding = SuccessActivationBinding(DataBindingUtil.getDefaultComponent(), view)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setArcTitleText(getString(R.string.sphere_success_activation_title))
        applyArcColor(SphereArcedMVVMFragment.ArcColor.BLUE)
        tracker.trackViewActivateSuccess()
        // Nothing is fetched for this screen, so hasLoaded is set to true straight away.
        activationViewModel.hasLoaded.value = true
        // The button runs the same finishing path that finishActivation exposes for outside
        // callers.
        binding.actionButton.setOnClickListener { finishActivation() }
    }

    /** The done button (also dailypack ViewClickDispatcher 24). */
    fun finishActivation() { getTargetFragment()?.onActivityResult(100, Activity.RESULT_OK, Intent()) ; activity?.onBackPressed() }

    override fun getScreenTag(): String = "SphereSuccessActivationFragment"

    companion object {
        const val RESULT_NONE = Activity.RESULT_CANCELED
    }

    object Factory {
        /**
         * The arguments are attached unchanged; passing null leaves the fragment without
         * arguments.
         */
        fun newInstance(args: Bundle?) = SphereSuccessActivationFragment().apply {
            arguments = args
        }
    }
}
