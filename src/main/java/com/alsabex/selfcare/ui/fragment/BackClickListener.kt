/*
 * Handles a back tap for a fragment: it records the click, hides the soft keyboard from the
 * fragment's view, then asks the host activity to go back.
 */
package com.alsabex.selfcare.ui.fragment

import android.view.View
import tracking.ClickTracker
import com.alsabex.selfcare.util.ViewUtils

class BackClickListener(private val fragment: BaseLayoutFragment) : View.OnClickListener {

    @Override
    public override fun onClick(view: View) {
        ClickTracker.trackClick(view)
        // isAdded is checked first because requireActivity throws when the fragment is not
        // attached.
        if (fragment.isAdded && !fragment.requireActivity().isFinishing) {
            val rootView = fragment.view
            if (rootView != null) {
                ViewUtils.hideKeyboard(rootView)
            }
            fragment.requireActivity().onBackPressed()
        }
    }
}
