/*
 * When run, hides the progress indicator of one of two view models, chosen by mode. Mode 0 sets it
 * on a PlanRenewalViewModel; any other mode posts it to an EntertainerViewModel. The receiver must
 * match the mode, or run throws.
 */
package com.alsabex.selfcare.ui.planrenewal

import android.view.View
import androidx.lifecycle.ViewModel
import callback.RunnableAction
import com.alsabex.selfcare.v2.shop.viewmodel.EntertainerViewModel

class ViewModelPostRunnable private constructor() : RunnableAction {

    constructor(receiver: ViewModel?, mode: Int) : this() {
        this.receiver = receiver
        this.mode = mode
    }

    override fun run() {
        when (mode) {
            0 -> (receiver as PlanRenewalViewModel).progressVisibility.set(View.GONE)
            else -> (receiver as EntertainerViewModel).progressVisibility.postValue(View.GONE)
        }
    }

    /**
     * These initializers run in the private primary constructor, before the secondary
     * constructor's body, so the values assigned there are the ones kept.
     */
    private var mode = 0
    private var receiver: ViewModel? = null
}
