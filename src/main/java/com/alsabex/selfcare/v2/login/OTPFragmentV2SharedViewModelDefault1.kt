package com.alsabex.selfcare.v2.login

import androidx.fragment.app.Fragment

/**
 * Supplies the activity that the fragment is attached to.
 */
class OTPFragmentV2SharedViewModelDefault1(val thisSharedViewModel: Fragment) : Function0<Any?> {

    /**
     * requireActivity throws if the fragment is not attached.
     */
    override fun invoke(): Any? {
        val fs = thisSharedViewModel.requireActivity()
        return fs
    }
}
