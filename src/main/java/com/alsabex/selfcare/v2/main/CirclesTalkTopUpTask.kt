/*
 * Shows a one-time dialog for a top-up request carried in a Bundle. When the bundle's phone_number
 * matches the stored full phone number, ignoring case, the bundle's addon, price, usage and
 * payment fields are turned into an action dialog config and shown on the activity. A mismatch or
 * a blank number shows a plain credit dialog instead. Either way the intent's action is cleared at
 * the end, so the same intent does not run this again.
 */
package com.alsabex.selfcare.v2.main

import android.content.Intent
import android.os.Bundle
import com.alsabex.api.model.account.PriceModel
import com.alsabex.selfcare.ui.dialog.action.CommonActionDialog
import com.alsabex.selfcare.util.DialogHelper
import com.alsabex.selfcare.util.UsageFormatter
import com.kddi.kdla.jp.R
import mapping.TypeMapper
import app.util.VoucherPaymentAction
import app.user.CredentialsPreferences

class CirclesTalkTopUpTask(
        private val activity: LegacyDashboardActivity,
        private val extras: Bundle,
        private val intent: Intent
) : Runnable {
    override fun run() {
        val phoneNumber = CredentialsPreferences(activity.applicationContext).fullPhoneNumber
        val actualPN = extras.getString("phone_number")

        // Both numbers must be non-blank, so two blank values never count as a match and fall
        // through to the credit dialog.
        if (!actualPN.isNullOrBlank() &&
                        !phoneNumber.isNullOrBlank() &&
                        actualPN.equals(phoneNumber, true)
        ) {
            // This is for the call top-up dialog
            val addonId = extras.getString("addon_id")
            // Bundle.getBoolean and getDouble return false and 0.0 for missing keys, so an absent
            // flag means a one-off offer and absent amounts show as zero.
            val isRecurrent = extras.getBoolean("is_recurrent")
            val value = extras.getDouble("value")
            val unitType = TypeMapper.toUnitType(extras.getString("unit_type"))
            val paymentType = TypeMapper.toPaymentType(extras.getString("payment_type"))

            val pricePrefix = extras.getString("price_prefix")
            val pricePostfix = extras.getString("price_postfix")
            val priceValue = extras.getDouble("price_value")
            val price = PriceModel(pricePrefix, pricePostfix, priceValue)

            val config = CommonActionDialog.ActionConfig()
            // Recurrent offers get the monthly postfix as body text, and others get an empty body.
            val postfix = if (isRecurrent) activity.getString(R.string.monthly_postfix) else ""

            config.title = activity.getString(R.string.circlestalk_topup_dialog_title)
            config.preText = UsageFormatter.formatSignedPrice(price, true)
            config.bodyText = postfix
            config.unit = UsageFormatter.formatUsage(value, unitType)
            config.buttonTextColor = R.color.yellow
            config.buttonBackgroundRes = R.drawable.selector_button_yellow
            config.buttonText2 = activity.getString(R.string.circlestalk_topup_dialog_button_title)
            config.actionHandler = VoucherPaymentAction(addonId)
            config.disclaimer = UsageFormatter.buildPaymentInfo(paymentType, true, false, false)
            config.dashboardActionHandler = activity.actionHandler
            // show is called only after every field above has been set on the config.
            config.show(activity)
        } else {
            DialogHelper.buildDialog(
                            activity,
                            activity.getString(R.string.circlestalk_credit_dialog_title),
                            activity.getString(R.string.circlestalk_credit_dialog_message)
                    )
                    .show()
        }

        // Don't do that again
        intent.action = null

    }
}
