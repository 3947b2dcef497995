/*
 * Forwards a swipe-to-refresh gesture to the fragment's view model as refresh(true).
 */
package com.alsabex.selfcare.ui.fragment

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class MvvmRefreshListener(val fragment: MVVMBaseFragment) : SwipeRefreshLayout.OnRefreshListener {
        override fun onRefresh() {
            fragment.getViewModel().refresh(true)
        }
    }
