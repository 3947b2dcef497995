/*
 * Asks the user to confirm a date of birth with a DatePicker and reports the outcome through
 * AccountController callbacks. Title, body and the follow-up action come from the static
 * DialogDataHolder slot, which must be filled before the dialog is created; without it the dialog
 * finishes. Tapping Done locks the form through doneAction. onVisibilityChanged, registered
 * between onStart and onStop, then either confirms and closes or calls resetUi and shows an
 * invalid-date or error dialog.
 */
package com.alsabex.selfcare.ui.dialog

import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.DatePicker
import android.widget.ProgressBar
import android.widget.TextView
import app.callback.AccountCallbacks
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.discover.movies.ViewClickDispatcher
import com.alsabex.selfcare.ui.dialog.common.BaseDialog
import com.alsabex.selfcare.ui.dialog.common.DialogContent
import com.alsabex.selfcare.util.DialogHelper
import com.kddi.kdla.jp.R
import state.ErrorState
import controllers.AccountController
import org.koin.java.KoinJavaComponent
import io.reactivex.disposables.CompositeDisposable

class UserDOBValidateDialog : BaseDialog() {

    /**
     * Read once when the dialog is built, so replacing sharedInstance later has no effect on this
     * dialog.
     */
    private val dialogData: DialogDataHolder? = DialogDataHolder.sharedInstance

    val disposables = CompositeDisposable()
    companion object {
        const val DEFAULT_INDEX = 0
    }

    lateinit var mItemHolder: DobFormHolder
    /**
     * Bound to the creating thread's looper; it is passed to register and is also used for the
     * delayed finish and action.
     */
    private val handler = Handler()
    private val verificationListener = object : AccountCallbacks.AccountCallbacksAdapter() {
        override fun onVisibilityChanged(result: ErrorState, visible: Boolean) {
            if (result.success) {
                if (visible) {
                    // Undoes the lock that doneAction applied, while the status text fades in over
                    // 500 ms.
                    setFinishOnTouchOutside(true)
                    mBaseItemHolder.closeButton.isClickable = true
                    mItemHolder.doneButton.visibility = View.GONE
                    mItemHolder.actionStatus.visibility = View.VISIBLE
                    mItemHolder.progressBar.visibility = View.GONE
                    mItemHolder.actionStatus.animate().setDuration(500).alpha(1.0f)
                    mItemHolder.actionStatus.setText(R.string.registration_pin_code_verified)
                    // Both posts share the same 500 ms delay on the same handler, so the finish
                    // request is queued first and the primary action runs right after it.
                    handler.postDelayed({ finish() }, 500)
                    dialogData?.primaryAction?.let { handler.postDelayed(it, 500) }
                } else {
                    // A successful call with visible false means the date did not match: the form
                    // is unlocked and the invalid-date dialog is shown.
                    mItemHolder.resetUi()
                    DialogHelper.buildDialog(this@UserDOBValidateDialog, getString(R.string.dob_invalid_dialog_title),
                            getString(R.string.dob_invalid_dialog_message)).show()
                }
            } else {
                mItemHolder.resetUi()
                // A failed call unlocks the form and shows the dialog mapped from the error code.
                DialogHelper.showErrorForCode(result.errorCode, this@UserDOBValidateDialog).show()
            }
        }
    }

    override fun getContentContainerId(): Int {
        return R.layout.user_dob_validate_dialog_layout
    }

    override fun isDismissibleOnTouchOutside(): Boolean {
        return true
    }

    /**
     * With no data the dialog closes and returns an empty title; a null or zero-length title falls
     * back to the default string.
     */
    override fun getDialogTitle(): String {
        val title: String

        if (dialogData == null) {
            title = ""
            finish()
        } else {
            title = if (!TextUtils.isEmpty(dialogData.title)) {
                dialogData.title!!
            } else {
                getString(R.string.validate_user_dialog_title)
            }
        }

        return title
    }

    /**
     * Uses the same fallback as the title: null data finishes the dialog, and a missing
     * description falls back to the default message.
     */
    override fun getBodyText(): String {
        val body: String

        if (dialogData == null) {
            body = ""
            finish()
        } else {
            body = if (!TextUtils.isEmpty(dialogData.description)) {
                dialogData.description!!
            } else {
                getString(R.string.validate_user_dialog_message)
            }
        }

        return body
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mItemHolder = DobFormHolder(findViewById(android.R.id.content))

        mItemHolder.doneButton.setOnClickListener(ViewClickDispatcher(7,this))
    }

    /**
     * An inner class, so it can reach the dialog's close button and setFinishOnTouchOutside.
     */
    inner class DobFormHolder(root: View) {
        internal val doneButton: TextView = root.findViewById(R.id.done_button)
        internal val datePicker: DatePicker = root.findViewById(R.id.date_picker)
        internal val actionStatus: TextView = root.findViewById(R.id.dialog_action_status)
        internal val progressBar: ProgressBar = root.findViewById(R.id.dialog_progress)

        init {
            // DatePicker months count from zero, so the picker opens on 15 June 1987.
            datePicker.updateDate(1987, 5, 15)
        }

        /**
         * Done was tapped (ViewClickDispatcher 7): the form locks while the date is checked, with
         * the progress shown in Done's place; resetUi undoes it.
         */
        fun doneAction() {
            setFinishOnTouchOutside(false)
            mBaseItemHolder.closeButton.isClickable = false
            doneButton.isEnabled = false
            // The button is only faded and disabled here, not hidden; the success path later hides
            // it and resetUi shows it again.
            doneButton.animate().setDuration(100).alpha(0.0f)
            progressBar.visibility = View.VISIBLE
        }

        /**
         * Reverses doneAction and also hides the status text, so the form can be submitted again.
         */
        fun resetUi() {
            setFinishOnTouchOutside(true)
            mBaseItemHolder.closeButton.isClickable = true
            doneButton.animate().setDuration(100).alpha(1.0f)
            actionStatus.visibility = View.GONE
            progressBar.visibility = View.GONE
            // Needed because the success path sets Done to GONE, and the fade alone would not show
            // it again.
            doneButton.visibility = View.VISIBLE
            doneButton.isEnabled = true

        }
    }

    override fun onDestroy() {
        super.onDestroy()

        with(disposables) {
            if (this.size() > 0 && !this.isDisposed) {
                this.dispose()
            }

        }
    }

    override fun onStart() {
        super.onStart()
        // Koin resolves the same controller type here and in onStop, and the handler is passed
        // with the listener.
        KoinJavaComponent.get<AccountController>(AccountController::class.java)
                .register(verificationListener, handler)
    }

    override fun onStop() {
        super.onStop()
        KoinJavaComponent.get<AccountController>(AccountController::class.java)
                .unregister(verificationListener)
        disposables.clear()
    }

    /**
     * A single static slot that passes content into the dialog: the title, the description and the
     * primaryAction posted after success.
     */
    class DialogDataHolder : DialogContent() {
        companion object {
            var sharedInstance: DialogDataHolder? = null
        }
    }

}
