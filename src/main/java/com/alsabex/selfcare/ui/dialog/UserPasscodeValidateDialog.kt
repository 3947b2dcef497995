/*
 * Passcode check screen that showPasscodeValidation starts as an activity after storing a
 * PendingDialogHolder in its static pendingInstance slot. The screen reads that holder once, when
 * it is constructed, for its title, body and follow-up action. onCreate builds the ItemHolder,
 * shows the stored identity letters and registers mValidateListener with AccountController, which
 * onDestroy unregisters. The listener turns each flag result into a verified state or an invalid
 * state. A verified result finishes the screen and runs the pending action, both after 500 ms. A
 * failed request also shows an error dialog.
 */
package com.alsabex.selfcare.ui.dialog

import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import app.callback.AccountCallbacks
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.data.local.application.SecurityDetailsPreferences
import com.alsabex.selfcare.ui.dialog.common.BaseDialog
import com.alsabex.selfcare.ui.dialog.common.DialogContent
import com.alsabex.selfcare.ui.widget.PasscodeInputView
import com.alsabex.selfcare.util.DialogHelper
import com.kddi.kdla.jp.R
import io.reactivex.disposables.CompositeDisposable
import state.ErrorState
import controllers.AccountController
import org.koin.java.KoinJavaComponent

internal class UserPasscodeValidateDialog : BaseDialog() {

    lateinit var mItemHolder: ItemHolder
    /**
     * Read only at construction, so the holder must be stored before the activity starts; a null
     * holder means default texts and no follow-up action.
     */
    private val mPendingConfig = PendingDialogHolder.pendingInstance
    /**
     * Handed to register for callback delivery and also used for the delayed finish and action
     * posts.
     */
    private val mHandler = Handler()
    internal val mDisposables = CompositeDisposable()
    private val mValidateListener = object : AccountCallbacks.AccountCallbacksAdapter() {
        // success reports whether the request itself worked; isActionSuccess reports whether the
        // passcode matched, and a request failure also shows an error dialog.
        override fun onFlagUpdated(result: ErrorState, isActionSuccess: Boolean) {
            if (result.success) {
                if (isActionSuccess) {
                    mItemHolder.passcodeInput.isEnabled = true
                    //user enter correct password
                    mItemHolder.statusText.setText(R.string.registration_pin_code_verified)
                    mItemHolder.statusText.setTextColor(resources.getColor(R.color.green))
                    mItemHolder.statusText.animate().setDuration(700).alpha(1f)
                    mItemHolder.progressBar.visibility = View.GONE
                    // Finish and the pending action share the same 500 ms delay and are posted in
                    // this order, so the verified text stays visible briefly first.
                    mHandler.postDelayed({ finish() }, 500)
                    if (mPendingConfig?.action != null) {
                        mHandler.postDelayed(mPendingConfig.action!!, 500)
                    }
                } else {
                    mItemHolder.showInvalidState()
                }
            } else {
                mItemHolder.showInvalidState()

                // No error dialog once the activity is already finishing.
                if (!isFinishing) {
                    val internalEx = result.exception
                    // Without an exception a generic dialog is shown; otherwise the message is
                    // chosen by errorCode.
                    if (null == internalEx) {
                        DialogHelper.showExceptionDialog(this@UserPasscodeValidateDialog, null)
                    } else {
                        DialogHelper.showErrorForCode(internalEx.errorCode, this@UserPasscodeValidateDialog).show()
                    }
                }
            }
        }
    }

    /**
     * TextUtils.isEmpty is true for null, so a missing holder or a blank title both fall back to
     * the resource string; body text works the same way.
     */
    override fun getDialogTitle(): String = if (!TextUtils.isEmpty(mPendingConfig?.title)) {
            mPendingConfig?.title!!
        } else getString(R.string.validate_user_dialog_title)

    override fun getBodyText(): String = if (!TextUtils.isEmpty(mPendingConfig?.message)) {
            mPendingConfig?.message!!
        } else getString(R.string.security_option_passcode_subtitle)

    /**
     * Touches outside the dialog never close it, so the user must act on the passcode prompt.
     */
    override fun isDismissibleOnTouchOutside(): Boolean = false

    override fun getContentContainerId(): Int = R.layout.user_passcode_validate_dialog_layout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val contentView = findViewById<View>(android.R.id.content)
        // mItemHolder is lateinit and mValidateListener reads it, so it must be set before
        // registration below.
        mItemHolder = ItemHolder(contentView)
        val passcodeInputCallback = PasscodeInputCallback(this)
        mItemHolder.passcodeInput.setPasscodeInputListener(passcodeInputCallback)

        val prefs = SecurityDetailsPreferences(applicationContext)
        var firstLetter = prefs.getRawString("identity_first_letter")
        var lastLetter = prefs.getRawString("identity_last_letter")

        // A null or empty stored letter is shown as "*", e.g. nothing stored gives "*" and "*".
        if (TextUtils.isEmpty(firstLetter)) {
            firstLetter = "*"
        }

        if (TextUtils.isEmpty(lastLetter)) {
            lastLetter = "*"
        }

        mItemHolder.firstLetterText.text = firstLetter
        mItemHolder.lastLetterText.text = lastLetter

        // Registered last so that no callback can reach an uninitialised mItemHolder; onDestroy
        // unregisters it.
        KoinJavaComponent.get<AccountController>(AccountController::class.java).register(mValidateListener, mHandler)
    }

    override fun onDestroy() {
        super.onDestroy()
        KoinJavaComponent.get<AccountController>(AccountController::class.java).unregister(mValidateListener)
        // Disposes only when something was added and it is not already disposed.
        if (mDisposables.size() > 0 && !mDisposables.isDisposed) {
            mDisposables.dispose()
        }
    }

    override fun onStop() {
        super.onStop()
        // clear cancels current subscriptions but leaves the container usable if the screen
        // restarts, unlike dispose.
        mDisposables.clear()
    }

    internal inner class ItemHolder(rootView: View) {

        val passcodeInput: PasscodeInputView
        val statusText: TextView
        val progressBar: ProgressBar
        val firstLetterText: TextView
        val lastLetterText: TextView

        init {

            passcodeInput = rootView.findViewById<View>(R.id.passcode_input_view) as PasscodeInputView
            statusText = rootView.findViewById<View>(R.id.dialog_action_status) as TextView
            progressBar = rootView.findViewById<View>(R.id.dialog_progress) as ProgressBar
            // The letter views belong to the passcode input's pair and are not looked up in the
            // layout.
            firstLetterText = passcodeInput.getNricFirstAndLast().first
            lastLetterText = passcodeInput.getNricFirstAndLast().second
        }

        /**
         * Re-enables and empties the input, shows the red invalid message and hides the progress
         * bar, leaving the user ready to retry.
         */
        fun showInvalidState() {
            passcodeInput.isEnabled = true
            passcodeInput.clearAll()
            statusText.setText(R.string.passcode_invalid_dialog_message)
            statusText.setTextColor(resources.getColor(R.color.red))
            statusText.animate().setDuration(700).alpha(1f)
            progressBar.visibility = View.GONE
        }
    }

    /**
     * The title comes from DialogContent; each showPasscodeValidation call replaces
     * pendingInstance with a new holder.
     */
    internal class PendingDialogHolder : DialogContent() {
        var message: String? = null
        var action: Runnable? = null

        companion object {
            internal var pendingInstance: PendingDialogHolder? = null
        }
    }
}
