/*
 * Dispatches a dialog button press by kind, casting first and second to whatever that kind
 * expects. Kind 0 opens this app's details settings page and awaits a result in the splash
 * activity. Kind 1 dismisses the dialog and broadcasts the action data's deep link. Any other kind
 * opens the details settings page from a sign-up fragment without awaiting a result. Arguments of
 * the wrong type for the chosen kind throw ClassCastException.
 */
package com.alsabex.selfcare.ui.activity

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.alsabex.selfcare.v2.login.WebSignUpFragment
import errors.ErrorResponse

internal class SettingsDialogClickListener(
    private val first: Any,
    private val kind: Int,
    private val second: Any
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            // The package name comes from first, but second starts the screen, so the result
            // reaches SplashAnimationActivity.onActivityResult under its SETTINGS_REQUEST_CODE.
            0 -> {
                (first as Activity).let { activity ->
                    val intent = Intent()
                    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    intent.data = Uri.fromParts("package", activity.packageName, null)
                    (second as SplashAnimationActivity).startActivityForResult(
                        intent,
                        second.SETTINGS_REQUEST_CODE
                    )
                }
            }
            1 -> {
                (first as ErrorResponse.ActionData).let { actions ->
                    (second as Context).apply {
                        // The dialog is dismissed before the broadcast; second supplies the
                        // context that sends it.
                        dialog?.dismiss()
                        // Receivers match on this action string alone, and the link travels in the
                        // "deep_link" extra.
                        val intent = Intent("com.kddi.kdla.jp.action.DEEP_LINK_ACTION")
                        intent.putExtra("deep_link", actions.deepLink)
                        sendBroadcast(intent)
                    }
                }
            }
            else -> {
                (first as Context).apply {
                    (second as WebSignUpFragment).apply {
                        // Inside the nested apply, packageName resolves to the Context in first,
                        // while startActivity resolves to the fragment, so no result comes back.
                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        intent.data = Uri.fromParts("package", packageName, null)
                        startActivity(intent)
                    }
                }
            }
        }

    }
}
