/*
 * Submits a plan change. execute adds the user service's update request for the given item list to
 * the caller's CompositeDisposable and returns true. isEnabled mirrors the plan-update switch.
 */
package app.util

import app.referral.PlanChangeItem
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.data.local.application.SecurityDetailsPreferences
import com.alsabex.selfcare.ui.dialog.common.BaseDialog
import io.reactivex.disposables.CompositeDisposable

class PlanChangeAction (private val mPlanChangeList: List<PlanChangeItem>) : PaymentAction {

    override fun execute(paymentCompositeDisposable: CompositeDisposable?, dialog: BaseDialog?): Boolean {
        // A null container throws NullPointerException here, before any request is created.
        paymentCompositeDisposable!!.add(
                AmApplication.getInstance().k6Service.get().userService.updatePlan(mPlanChangeList)
        )
        return true
    }

    override fun isEnabled(): Boolean {
        return SecurityDetailsPreferences(AmApplication.getApplication()).planUpdate.isChecked
    }
}
