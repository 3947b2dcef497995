/*
 * Handles a retry tap by tracking the click, dispatching the fragment's view model again and
 * hiding its error layout.
 */
package com.alsabex.selfcare.ui.fragment

import android.view.View
import tracking.ClickTracker

class RetryClickListener(val fragment: MVVMBaseFragmentV2) : View.OnClickListener {
        override fun onClick(view: View?) {
            ClickTracker.trackClick(view)
            fragment.getViewModel().dispatch()
            fragment.povoErrorLayout.visibility = View.GONE
        }
    }
