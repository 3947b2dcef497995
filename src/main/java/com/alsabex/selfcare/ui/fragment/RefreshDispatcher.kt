/*
 * Handles swipe-to-refresh by kind: 0 dispatches the MVVMBaseFragmentV2 view model with a loading
 * indicator, and any other value reloads the WebViewFragment's web view. The fragment must be the
 * type its kind expects, or the cast throws.
 */
package com.alsabex.selfcare.ui.fragment

import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alsabex.selfcare.util.webview.WebViewFragment

class RefreshDispatcher(val fragment: Fragment, val kind: Int) : SwipeRefreshLayout.OnRefreshListener {
        override fun onRefresh() {
            when (kind) {
                0 -> {
                    (fragment as MVVMBaseFragmentV2).getViewModel().dispatch(showLoading = true)
                }
                else -> (fragment as WebViewFragment).binding.webView.reload()
            }
        }
    }
