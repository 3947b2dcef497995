/*
 * Hands the view that a ViewStub has just inflated to the fragment's onContentViewReady.
 */
package com.alsabex.selfcare.ui.fragment

import android.view.View
import android.view.ViewStub

class ContentInflateListener(private val fragment: BaseLayoutFragment) : ViewStub.OnInflateListener {

    @Override
    public override fun onInflate(stub: ViewStub, inflated: View) {
        fragment.onContentViewReady(inflated)
    }
}
