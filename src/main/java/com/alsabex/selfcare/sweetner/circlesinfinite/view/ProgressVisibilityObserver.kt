/*
 * Observer that applies each emitted Int as the progress bar's visibility, with null meaning GONE.
 */
package com.alsabex.selfcare.sweetner.circlesinfinite.view

import android.view.View
import android.widget.ProgressBar
import androidx.lifecycle.Observer
import com.kddi.kdla.jp.R

class ProgressVisibilityObserver(private val view: View, private val fragment: CirclesInfiniteManageFragment) : Observer<Int?> {

    override fun onChanged(t: Int?) {
        view.findViewById<ProgressBar>(R.id.progressBar).visibility = t ?: View.GONE
        // Every emission also stops the fragment's pull-to-refresh spinner.
        fragment.binding.refreshLayout.isRefreshing = false
    }

}
