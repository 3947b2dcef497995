/*
 * A swipe-to-refresh reloads the wvContent WebView of the given WebSignUpFragment.
 */
package com.alsabex.selfcare.v2.login

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class WebSignUpRefreshListener(val fragment: WebSignUpFragment) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        this.fragment.wvContent.reload()
    }
}
