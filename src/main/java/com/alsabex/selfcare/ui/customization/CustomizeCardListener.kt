/*
 * Handles the confirm and reset actions of the plan customization tab. On confirm it first checks
 * that the tracked plan changed and that no validation is pending. It then opens a dialog with the
 * next billing start date and the signed total price. It also builds a PlanChangeAction in
 * advance, listing each of the data, calls and SMS addons whose subscribed state differs from its
 * initial one. Reset hands the user's plan back to the container to restore its addons.
 */
package com.alsabex.selfcare.ui.customization

import com.alsabex.api.model.account.AddonType
import com.alsabex.api.model.account.SubscribeAction
import com.alsabex.selfcare.ui.customization.CustomizeTabView.CustomizeListener
import com.alsabex.selfcare.ui.dialog.ValidationDialogs
import com.alsabex.selfcare.ui.dialog.action.CommonActionDialog
import com.alsabex.selfcare.util.MiscUtils
import com.alsabex.selfcare.util.UsageFormatter
import com.kddi.kdla.jp.R
import customize.CustomizedPlanTracker
import app.referral.PlanChangeItem
import app.util.PlanChangeAction

/**
 * All state is read from the container: its plan tracker, user plan, context and confirm action.
 */
class CustomizeCardListener(
    val container: CustomizeCardContainer
) : CustomizeListener {

    override fun onConfirm() {
        // When the tracker reports no change there is nothing to confirm, and no dialog is built.
        if (!container.planTracker.isPlanChanged()) {
            return
        }

        // A pending validation takes priority, so only the info dialog appears and the plan change
        // dialog is skipped.
        if (ValidationDialogs.isValidationRequired()) {
            ValidationDialogs.showInfoDialog(container.context)
            return
        }

        val monthlyPostfix = container.context.getString(R.string.monthly_postfix)
        CommonActionDialog.ActionConfig().apply {
            val billingCycle = container.userPlan.billingCycle
            // With no billing cycle the date is an empty string, so the description's date
            // placeholder is left blank.
            val nextBillStartDate =
                if (billingCycle != null) MiscUtils.formatMonthDay(billingCycle.startDate) else ""
            title = container.context.getString(R.string.plan_update_dialog_title)
            subtitle = container.context.getString(R.string.plan_update_dialog_subtitle)
            buttonText2 = container.context.getString(R.string.customize_plan_update_confirm)
            description = container.context.getString(
                R.string.plan_update_dialog_extra_info, nextBillStartDate
            )
            bodyText = monthlyPostfix

            // run executes at once, so the change list reflects the tracker's state while the
            // dialog is being set up, not at the moment a button is tapped.
            actionHandler = container.planTracker.run {
                val items = mutableListOf<PlanChangeItem>()
                val initAddons = initialAddons

                // Only include addons that have changed
                val dataAddon = initAddons[AddonType.data]
                // An addon is listed only when the subscribed addon differs from the initial one.
                // A dummy initial addon yields unsubscribe and any other yields subscribe, using
                // the initial addon's id.
                if (!CustomizedPlanTracker.isSameAddon(getSubscribedAddon(AddonType.data), dataAddon)) {
                    val action = if (CustomizedPlanTracker.isDummyAddon(dataAddon))
                        SubscribeAction.unsubscribe else SubscribeAction.subscribe
                    items += PlanChangeItem(AddonType.data, action, dataAddon!!.addonId)
                }

                val callsAddon = initAddons[AddonType.calls]
                if (!CustomizedPlanTracker.isSameAddon(getSubscribedAddon(AddonType.calls), callsAddon)) {
                    val action = if (CustomizedPlanTracker.isDummyAddon(callsAddon))
                        SubscribeAction.unsubscribe else SubscribeAction.subscribe
                    items += PlanChangeItem(AddonType.calls, action, callsAddon!!.addonId)
                }

                val smsAddon = initAddons[AddonType.sms]
                if (!CustomizedPlanTracker.isSameAddon(getSubscribedAddon(AddonType.sms), smsAddon)) {
                    val action = if (CustomizedPlanTracker.isDummyAddon(smsAddon))
                        SubscribeAction.unsubscribe else SubscribeAction.subscribe
                    items += PlanChangeItem(AddonType.sms, action, smsAddon!!.addonId)
                }

                // If no addon differs, an empty list is still wrapped in the action.
                PlanChangeAction(items)
            }

            // The tracker's total price is formatted as a signed amount for the dialog.
            preText = UsageFormatter.formatSignedPrice(
                container.planTracker.getTotalPrice(), true
            )
            primaryAction = container.confirmAction
        }.show(container.context)
    }

    override fun onReset() {
        // Addons are restored from the user's plan through the container.
        container.resetAddons(container.userPlan)
    }
}
