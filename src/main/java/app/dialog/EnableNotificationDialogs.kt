/*
 * Builds and shows the enable-notification prompt as a TwoButtonImageDialog. Its text comes from
 * string resources. The analytics view event is sent before the dialog is shown. The dialog
 * receives its content only through the parcelable DialogInfo placed in its arguments.
 */
package app.dialog

import android.os.Bundle

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentActivity

import analytics.AnalyticsTracker

import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.discover.widgets.TwoButtonImageDialog
import com.kddi.kdla.jp.R

object EnableNotificationDialogs {
    @JvmStatic
    fun showEnableNotificationDialog(
            message: String?,
            context: FragmentActivity,
            fragmentManager: FragmentManager,
            line: String) {
        // A null message uses the default suffix. The header is always the heading, a space, then
        // the suffix.
        val suffix = message ?: context.getString(R.string.enable_notification_suffix)
        val headerText = context.getString(R.string.notification_enable_dialog_heading) + " " + suffix
        val descText = context.getString(R.string.enable_notification_dialog_body)
        val ctaLabel = context.getString(R.string.enable_notification_action_button_text)
        val negativeCtaLabel = context.getString(R.string.enable_notification_secondary_button_text)
        val action = TwoButtonImageDialog.DialogActionType.ENABLE_NOTIFICATION
        val dialogInfo = TwoButtonImageDialog.DialogInfo(
                headerText, R.drawable.icon_bell, descText,
                ctaLabel, negativeCtaLabel, action, line,
        )
        // Logs the modal view with line as the single list entry, so the same line value reaches
        // both analytics and the dialog.
        AnalyticsTracker.trackView(
                "d2e8e549-4153-4e9e-8a30-0a4ee3de664e",
                ViewIdentifierType.modal,
                null,
                UserAction.viewLoaded,
                mutableListOf(line),
                null
        )
        TwoButtonImageDialog()
                .also {
                    // The DialogInfo is stored as a Parcelable under dialog_info and set before
                    // show().
                    it.arguments = Bundle().apply {
                        putParcelable("dialog_info", dialogInfo)
                    }
                }
                .show(fragmentManager, "TwoButtonImageDialog")
    }
}
