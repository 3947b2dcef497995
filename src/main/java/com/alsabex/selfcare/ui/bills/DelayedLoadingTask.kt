/*
 * An RxJava Action that hides a loading indicator when run. The integer type picks which view
 * model it casts target to.
 */
package com.alsabex.selfcare.ui.bills

import android.view.View
import androidx.lifecycle.ViewModel
import com.alsabex.selfcare.ui.dialog.discount.model.DiscountAddonViewModel
import io.reactivex.functions.Action

class DelayedLoadingTask(private val target: ViewModel, private val type: Int) : Action {
    override fun run() {
        when(type) {
            // A target that is not the class its type expects throws ClassCastException here.
            0 -> (target as BillsViewModel).loaderVisibility.value = View.GONE
            else -> (target as DiscountAddonViewModel).loadingVisibility.set(View.GONE)
        }
    }
}
