/*
 * Shows a success screen after a card is unlocked, built on SphereArcedMVVMFragment. bindContent
 * binds the layout, sets hasLoaded on the injected view model, and applies a blue arc, a title and
 * confetti. Tapping the action button calls usesCustomToolbar, which sends RESULT_OK with request
 * code 100 to the target fragment and then goes back.
 */
package com.alsabex.selfcare.v2.sphere.view.dashboard.manage

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.ui.binding.ButtonActionBinding
import app.ui.binding.FragmentSphereUnlockCardSuccessBinding
import androidx.databinding.DataBindingUtil
import com.alsabex.selfcare.v2.sphere.view.SphereArcedMVVMFragment
import com.alsabex.selfcare.v2.sphere.view.pin.acct.SpherePinUnlockViewModel
import com.kddi.kdla.jp.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import viewmodel.ByteViewModel
import android.app.Activity

class SphereUnlockCardSuccessFragment : SphereArcedMVVMFragment() {

    companion object Factory {
        /**
         * The given bundle becomes the fragment's arguments unchanged, and null is accepted.
         */
        fun newInstance(bundle: Bundle?): SphereUnlockCardSuccessFragment {
            val fragment = SphereUnlockCardSuccessFragment()
            fragment.arguments = bundle
            return fragment
        }

        const val DEFAULT_FLAG: Int = 0
    }

    /**
     * Koin injects this view model, and getViewModel returns the same instance to the base class.
     */
    private val unlockViewModel by inject<ByteViewModel>()

    lateinit var binding: ButtonActionBinding
    private val mySharedVM by sharedViewModel<SpherePinUnlockViewModel>()
    override fun getInitialMessage(): String {
        return ""
    }

    // Reports the result to the target fragment and leaves the screen.
    override fun usesCustomToolbar(): Boolean {
        // 100 is the request code the target checks; the empty Intent
        // carries no extras.
        targetFragment?.onActivityResult(100, Activity.RESULT_OK, Intent())
        // Going back comes after the result is sent, so the target receives it before this screen
        // is removed.
        activity?.onBackPressed()
        return true
    }

    override fun getViewModel(): ByteViewModel {
        return unlockViewModel
    }

    override fun getContentLayoutRes(): Int {
        return R.layout.fragment_sphere_unlock_card_success
    }

    override fun bindContent(view: View, savedInstanceState: Bundle?) {
        binding = FragmentSphereUnlockCardSuccessBinding(DataBindingUtil.getDefaultComponent(), view)
        binding.onButtonClick()
        // With the fragment as lifecycle owner, LiveData-backed bindings update only while the
        // fragment's lifecycle is active.
        binding.lifecycleOwner = this
        unlockViewModel.hasLoaded.value = true
        applyArcColor(SphereArcedMVVMFragment.ArcColor.BLUE)
        setArcTitleRes(R.string.sphere_unlock_card_success_title)
        setConfettiVisible(true)
        // The button runs the same result-and-back path as usesCustomToolbar, and its Boolean
        // return is ignored here.
        binding.actionButton.setOnClickListener {
            usesCustomToolbar()
        }
    }

    override fun getScreenTag(): String {
        return "SphereUnlockCardSuccessFragment"
    }
}
