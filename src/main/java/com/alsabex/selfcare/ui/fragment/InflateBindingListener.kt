/*
 * When a ViewStub inflates, binds the new view as a BaseErrorBinding and stores that binding in
 * the fragment's bErrorBinding.
 */
package com.alsabex.selfcare.ui.fragment

import android.view.View
import android.view.ViewStub
import errorview.BaseErrorBinding

class InflateBindingListener(private val fragment: BaseLayoutFragment) : ViewStub.OnInflateListener {

    @Override
    public override fun onInflate(stub: ViewStub, inflated: View) {
        fragment.bErrorBinding = BaseErrorBinding.bind(inflated)
    }
}
