package com.alsabex.selfcare.ui.dialog

import android.content.Context
import android.content.Intent
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.data.local.application.SecurityDetailsPreferences
import com.alsabex.selfcare.ui.dialog.touchid.UserTouchIdValidateDialog
import com.kddi.kdla.jp.R

object ValidationDialogs {

/**
 * Runs listener after the user proves identity. The DOB dialog comes first, then touch ID, then
 * passcode. If DOB is not required and passcode is off, the listener runs directly.
 */
fun validateUserIdentity(listener: Runnable) {

    // this build's country code is "jp"; tw and au skip validation
    if ("jp".equals("tw", ignoreCase = true) || "jp".equals("au", ignoreCase = true)) {
        listener.run()
        return
    }

    val appContext = AmApplication.application
    val pref = SecurityDetailsPreferences(appContext)
    val isDobValidationEnabled = pref.dateOfBirth.isChecked
    val isPasscodeEnabled = pref.passcode.isChecked
    val isDOBSet = pref.hasIdentityInfo()
    // first check for dob validation
    // ask for it if dob validation is enabled or no identity info is stored
    if (isDobValidationEnabled || !isDOBSet) {
        // start activity dialog
        AmApplication.application.apply {
            // The dialog reads this static holder when it is created, so it must be assigned
            // before startActivity.
            with(UserDOBValidateDialog.DialogDataHolder()){
                primaryAction = listener
                UserDOBValidateDialog.DialogDataHolder.sharedInstance = this
            }
            with(Intent(this, UserDOBValidateDialog::class.java)) {
                // NEW_TASK is required because the activity is started from the application
                // context, not an activity.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(this)
            }
        }
    } else if (isPasscodeEnabled) {
        // if touch id validation is enabled and fingerprints are usable, proceed with that
        if (pref.touchId.isChecked) {
            // Touch ID needs both hardware and enrolled fingerprints; otherwise this falls through
            // to passcode entry.
            val hasFingerprintAuth = FingerprintManagerCompat.from(AmApplication.application).isHardwareDetected &&
                    FingerprintManagerCompat.from(AmApplication.application).hasEnrolledFingerprints()
            if (hasFingerprintAuth) {
                AmApplication.application.apply {
                    with(UserTouchIdValidateDialog.TouchIdDialogState()){
                        action = listener
                        UserTouchIdValidateDialog.TouchIdDialogState.instance = this
                    }
                    with(Intent(this, UserTouchIdValidateDialog::class.java)) {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        startActivity(this)
                    }
                }
                return
            }
        }
        // otherwise fall back to passcode validation
        showPasscodeValidation(listener)
    } else {
        listener.run()
    }
}

fun showPasscodeValidation(runnable: Runnable?) {
    AmApplication.application.apply {
        with(UserPasscodeValidateDialog.PendingDialogHolder()){
            action = runnable
            UserPasscodeValidateDialog.PendingDialogHolder.pendingInstance = this
        }
        with(Intent(this, UserPasscodeValidateDialog::class.java)) {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(this)
        }
    }
}

internal fun showCustomDialog(context: Context, title: String?, message: String?, negativeBtnText: String?, positiveBtnAction: Runnable?) {
    with(CustomDialog.DialogConfig()) {
        closeIconVisible = true
        centered = true
        closeIcon = R.drawable.ic_close_dark
        backgroundColor = R.color.ncl_toolbar_bg_color
        textColor = R.color.ncl_textColorPrimary
        this.title = title
        this.message = message
        buttonText = negativeBtnText
        action = positiveBtnAction
        show(context)
    }
}

fun showInfoDialog(context: Context?) {
    // With a null context nothing is shown.
    context ?: return
    val dialogContent = AmApplication.instance.k6Service.repositories().securitySettings()
    val infoMsg = dialogContent.infoMessage()
    val infoTitle = dialogContent.infoTitle()

    // populate model of dialog
    val dialogConfig = CustomDialog.DialogConfig().apply {
        title = infoTitle
        message = infoMsg
    }
    dialogConfig.show(context)
}

fun isValidationRequired(): Boolean {
    val shouldValidate = AmApplication.instance.k6Service.repositories().securitySettings().isValidationEnabled()
    return shouldValidate
}

/** Shows the custom dialog with [title], [message] and the button [buttonTitle] running [closeAction]. */
fun hideCustomDialog(context: Context, title: String?, message: String?, buttonTitle: String?, closeAction: Runnable?) =
    showCustomDialog(context, title, message, buttonTitle, closeAction)

fun shouldShow(): Boolean = isValidationRequired()

fun show(context: Context?) = showInfoDialog(context)
}
