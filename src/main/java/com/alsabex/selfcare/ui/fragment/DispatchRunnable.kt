package com.alsabex.selfcare.ui.fragment

import com.alsabex.selfcare.data.model.PortInStatusModel
import com.alsabex.selfcare.data.model.ProfileDataModel

/**
 * taskType decides how receiver and payload are cast, and a mismatched pair throws
 * ClassCastException. The branches for other values, library code the shrinker merged in (an
 * exception-routing runnable, a cookie store, a subscriber queue, Firebase Messaging's token
 * delete), stand in DispatchRunnableMerged.kt (out of the build).
 */
class DispatchRunnable(private val receiver: Any?, private val taskType: Int, private val payload: Any?) : Runnable {
    override fun run() {
        when (taskType) {
            0 -> {
                val fragment = receiver as PortInFragment
                val model =  payload as PortInStatusModel
                fragment.itemHolder.hideStatusViews()

                val callback = FragmentActionRunnable(fragment, model, 0)
                // The follow-up runs 200 ms later on mainHandler, after itemHolder.reset() has
                // already run.
                fragment.mainHandler.postDelayed(callback, 200L)
            }
            1 -> {
                val fragment = receiver as ProfileFragment
                val model =  payload as ProfileDataModel
                val activity = fragment.activity
                if (activity != null && !activity.isFinishing) {
                    fragment.cardContainer?.bindData(model)
                }
            }
        }
    }
}
