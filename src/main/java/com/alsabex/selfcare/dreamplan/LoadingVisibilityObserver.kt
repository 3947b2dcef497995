/*
 * Copies each posted visibility onto the progress bar, treating null as GONE, and stops the
 * fragment's refresh indicator on every change.
 */
package com.alsabex.selfcare.dreamplan

import android.view.View
import android.widget.ProgressBar
import androidx.lifecycle.Observer

class LoadingVisibilityObserver(val progressBar: ProgressBar, val fragment: DreamPlanFragment) : Observer<Int?> {
    override fun onChanged(visibility: Int?) {
        progressBar.visibility = visibility ?: View.GONE
        fragment.refreshView.isRefreshing = false
    }
}
