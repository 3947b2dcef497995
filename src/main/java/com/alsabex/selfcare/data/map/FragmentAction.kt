package com.alsabex.selfcare.data.map

import android.view.View
import com.alsabex.selfcare.ui.fragment.ProfileAddressEditFragment
import io.reactivex.functions.Action

/**
 * What a screen does once its request ends, whatever the outcome; [kind] tells its users apart
 * (1: the billing address screen hides its progress and shows its form again).
 */
class FragmentAction(val kind: Int, val target: Any) : Action {
    override fun run() {
        val fragment = target as ProfileAddressEditFragment
        fragment.mViewHolder.progressLayout.visibility = View.GONE
        fragment.mViewHolder.inputLayout.visibility = View.VISIBLE
    }
}
