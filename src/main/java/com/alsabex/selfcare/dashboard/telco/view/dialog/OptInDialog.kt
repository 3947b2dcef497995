/*
 * Shows a full-screen, non-cancelable offer whose texts come from remote config (OptInRC). When
 * the view is created, it fills in those texts and puts an end-of-month date into the subtitle.
 * Both buttons open a second confirmation dialog with request code 1234, and its result comes back
 * through onActivityResult. On OK it calls shopViewModel.optIn with the configured promoId; on
 * cancel it dismisses itself. A later optInResult dismisses the dialog and notifies the host's
 * listener, while optInFailed only shows a toast.
 */
package com.alsabex.selfcare.dashboard.telco.view.dialog

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import analytics.AnalyticsTracker
import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.fbrc.OptInRC
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.util.MiscUtils
import com.alsabex.selfcare.v2.shop.viewmodel.ShopViewModel
import com.kddi.kdla.jp.R
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import dialog.SphereDialogFragment.DialogBuilder
import toast.ToastHelper
import app.dialog2.SafeDialogFragment
import java.util.Calendar

class OptInDialog : SafeDialogFragment() {

    private lateinit var txtUnlimitedDataTitle: TextView
    private lateinit var txtUnlimitedDataDetails: TextView
    private lateinit var btnUnlimitedDataConfirm: Button
    private lateinit var btnUnlimitedDataCancel: TextView

    interface OptInDialogListener {
        fun onOptInUpdated()
        fun onDismissed()
    }

    /**
     * Created lazily on first access, so one helper is reused by onViewCreated,
     * showOptConfirmationDialog and onActivityResult.
     */
    val optInRemoteConfig by lazy {
        FirebaseHelper.create(OptInRC::class.java)
    }
    /**
     * sharedViewModel scopes the ViewModel to the host activity, so optIn results are shared with
     * other fragments of that activity.
     */
    val shopViewModel: ShopViewModel by sharedViewModel()

    /**
     * Set in onAttach only when the host Context implements the interface; otherwise it stays null
     * and every listener call is skipped.
     */
    private var listener: OptInDialogListener? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // result of the opt-in confirmation dialog
            1234 -> {
                // Closes the confirmation dialog, found by tag, before handling its result; the
                // cast assumes the tagged fragment is a DialogFragment.
                fragmentManager?.findFragmentByTag("SphereDialogFragment")?.let { fragment -> (fragment as DialogFragment).dismiss() }

                // Only OK and CANCELED are handled; any other result code does nothing.
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        trackClick(R.string.opt_in_popup_confirm_click)
                        // On OK this dialog stays open. It closes later from the optInResult
                        // observer, or stays open with a toast if optInFailed reports true.
                        val promoId = optInRemoteConfig.getOptInDialog().promoId
                        shopViewModel.optIn(promoId)
                    }
                    Activity.RESULT_CANCELED -> {
                        trackClick(R.string.opt_in_popup_cancel_click)
                        dismissAllowingStateLoss()
                        listener?.onDismissed()
                    }
                }
            }
            else ->
                super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? OptInDialogListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Together with isCancelable = false, back presses and outside touches do not dismiss the
        // dialog, so it can only close through the result paths.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar)
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.layout_unlimited_data_opt_in, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        txtUnlimitedDataTitle = view.findViewById(R.id.txtUnlimitedDataTitle)
        txtUnlimitedDataDetails = view.findViewById(R.id.txtUnlimitedDataDetails)
        btnUnlimitedDataConfirm = view.findViewById(R.id.btnUnlimitedDataConfirm)
        btnUnlimitedDataCancel = view.findViewById(R.id.btnUnlimitedDataCancel)

        val dialog = optInRemoteConfig.getOptInDialog()

        val title = dialog.title
        // When a config text is null or empty, the layout's own text is kept; the subtitle and
        // both button labels below follow the same rule.
        if (!title.isNullOrEmpty())
            txtUnlimitedDataTitle.text = title

        dialog.subtitle?.let {
            if (!it.isEmpty()) {
                val triggeredDay = dialog.triggeredDay
                val endOfMonth = Calendar.getInstance().apply {
                    // For example, with triggeredDay 20 and today the 15th, the offset is 0,
                    // giving the last day of this month; on the 25th, one month is added, giving
                    // the last day of next month.
                    val thisMonth = if (triggeredDay > get(Calendar.DAY_OF_MONTH)) 0 else 1
                    add(Calendar.MONTH, thisMonth)
                    set(Calendar.DAY_OF_MONTH, getActualMaximum(Calendar.DAY_OF_MONTH))
                }
                val endDayStr = MiscUtils.formatMonthDay(endOfMonth.time)
                // String.replace swaps every "<date>" occurrence, not just the first.
                txtUnlimitedDataDetails.text = it.replace("<date>", endDayStr)
            }
        }

        dialog.optInButton?.let {
            if (!it.isEmpty())
                btnUnlimitedDataConfirm.text = it
        }

        dialog.optOutButton?.let {
            if (!it.isEmpty())
                btnUnlimitedDataCancel.text = it
        }

        // Any emitted value, whatever its content, dismisses the dialog and then calls onDismissed
        // before onOptInUpdated.
        shopViewModel.optInResult.observe(this) {
            dismiss()
            listener?.onDismissed()
            listener?.onOptInUpdated()
        }

        shopViewModel.optInFailed.observe(this) {
            // The value is compared with true, so null or false shows nothing.
            if (it == true) {
                context?.let { ToastHelper.showToast(R.string.dialog_error_message_unknown, it) }
            }
        }

        btnUnlimitedDataConfirm.setOnClickListener {
            showOptConfirmationDialog()
        }
        // Cancel opens the same confirmation dialog as confirm; the actual choice comes back as
        // the confirmation's result code.
        btnUnlimitedDataCancel.setOnClickListener {
            showOptConfirmationDialog()
        }
    }

    private fun showOptConfirmationDialog() {

        // This request code must match the 1234 case in onActivityResult for the result to be
        // routed there.
        val dialogBuilder = DialogBuilder()
                .withActivity(activity)
                .withRequestCode(1234)

        // If the config has no popup, make is skipped and the dialog is built without these texts.
        optInRemoteConfig.getOptInDialog().popup?.let {
            dialogBuilder.make {
                title = it.title
                message = it.message
                cancelButton = it.button?.cancel
                confirmButton = it.button?.confirm
            }
        }

        // Shown through the same fragmentManager that onActivityResult later searches for the
        // confirmation dialog by tag.
        dialogBuilder.build().show(fragmentManager)
    }

    companion object {
        const val DEFAULT_VALUE = 0

        /**
         * Used for both the confirm and cancel outcomes; only resId changes, and the remaining
         * arguments are the same for every click.
         */
        fun trackClick(resId: Int) {
            AnalyticsTracker.track(resId, 56, UserAction.click, ViewIdentifierType.uuid, null, null)
        }
    }
}
