/*
 * Lets the user edit a referral code received in the arguments and submit it from a toolbar item.
 * onCreateView fills the EditText from "referral_code_key". onOptionsItemSelected trims and
 * uppercases the input and compares it with the original. A changed code shows a progress dialog
 * and starts sessionManager.addReferralCode. The result comes back through resultCallback, which
 * is registered with accountController only between onStart and onStop. On success it notifies the
 * target fragment, asks the activity to refresh the dashboard, and closes the screen through
 * resetInput.
 */
package com.alsabex.selfcare.ui.fragment

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import app.callback.AccountCallbacks
import com.alsabex.api.model.common.Action
import com.alsabex.selfcare.util.DialogHelper
import com.alsabex.selfcare.util.ViewUtils
import com.kddi.kdla.jp.R
import app.dispatch2.ActionListener
import io.reactivex.disposables.CompositeDisposable
import app.referral.ReferralCodeModel
import state.ErrorState
import app.referral2.ReferralTracker

class ReferralCodeEditFragment : BaseFragment() {

    /**
     * Set in onCreateView, so onBeforeBack, menu handling and resetInput all require the view to
     * have been created.
     */
    lateinit var mViewHolder: ReferralCodeViewHolder
    /**
     * Set only when the host activity implements ActionListener, otherwise the dashboard refresh
     * action is not sent.
     */
    private var listener: ActionListener? = null
    private val disposables = CompositeDisposable()
    private var referralCode : String? = null
    private var progressDialog: ProgressDialog? = null
    private var submitMenuItem: MenuItem? = null
    private var messageHelper: ReferralTracker? = null

    override fun getScreenTag(): String {
        return "m1"
    }

    override fun getInitialMessage(): String = "Update Referral Code"

    override fun getToolbarTitle(): String = getString(R.string.screen_edit_referral_code)

    override fun getMenuResId() = R.menu.action_registration_menu

    override fun onMenuCreated(menu: Menu) {
        // The logo_text item acts as the submit button.
        submitMenuItem = menu?.findItem(R.id.logo_text)
        submitMenuItem?.isEnabled = true
    }

    override fun onBeforeBack() {
        ViewUtils.hideKeyboard(mViewHolder.editReferralCode)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ActionListener) {
            listener = context
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_referral_code_edit, container, false)
        mViewHolder = ReferralCodeViewHolder(rootView)
        adjustSoftInput()
        if (arguments != null) {
            // referralCode stays null without arguments, and setText(null) then leaves the field
            // empty.
            referralCode = arguments?.getString("referral_code_key")
        }
        mViewHolder.editReferralCode.setText(referralCode)
        messageHelper = ReferralTracker()

        return mViewHolder.rootView

    }

    override fun onDestroy() {
        super.onDestroy()
        if(disposables.size() > defaultValue && !disposables.isDisposed) {
            disposables.dispose()
        }
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId != R.id.logo_text) {
            return super.onOptionsItemSelected(item)
        }

        // For example, " abc12 " becomes "ABC12".
        var code = mViewHolder.editReferralCode.text.toString().trim().uppercase()
        // Blank input sends nothing but still gets the short disable period below.
        if(!TextUtils.isEmpty(code)) {
            var editedCode = referralCode?.uppercase()
            // The original is uppercased too, so typing "abc12" over "ABC12" counts as unchanged
            // and just closes the screen.
            if(code != editedCode) {
                ViewUtils.hideKeyboard(mViewHolder.editReferralCode)
                messageHelper?.trackAction(R.string.referral_edit_done, null)
                progressDialog = DialogHelper.createProgressDialog(0, requireActivity(), R.string.progress_updating)
                progressDialog?.show()
                // The returned disposable is only kept for clearing, and the outcome arrives
                // through resultCallback.
                disposables.add(getDependency().sessionManager.addReferralCode(code))
            } else {
                resetInput()
            }
        }

        submitMenuItem?.let {
            // The item stays disabled for 600 ms, so a second tap in that window does nothing, and
            // a posted runnable on the root view turns it back on.
            it.isEnabled = false
            mViewHolder.rootView.postDelayed({submitMenuItem?.isEnabled = true}, 600L)
        }

        return true
    }
    override fun onStart() {
        super.onStart()
        getDependency().accountController.register(resultCallback, mainHandler)
    }

    override fun onStop() {
        super.onStop()
        getDependency().accountController.unregister(resultCallback)
        disposables.clear()
        // The progress dialog is dismissed when the screen stops and is not shown again.
        progressDialog?.let {
            it.dismiss()
            progressDialog = null
        }
    }

    /**
     * Locks both the field and the submit item, then presses back after 300 ms to leave the
     * screen.
     */
    private fun resetInput() {
        ViewUtils.hideKeyboard(mViewHolder.editReferralCode)
        mViewHolder.rootView.requestFocus()
        submitMenuItem?.isEnabled = false
        mViewHolder.editReferralCode.isEnabled = false
        val runnable = Runnable {
            activity?.onBackPressed()
        }
        mainHandler.postDelayed(runnable, 300L)
    }



    private val resultCallback = object : AccountCallbacks.AccountCallbacksAdapter() {

        // Handles three outcomes. Success with code 0 closes the screen. A failure that carries a
        // model shows that model's title and description. Anything else, such as success with a
        // nonzero code or a failure without a model, shows a dialog built from result.exception.
        override fun onErrorReceived(result: ErrorState, model: ReferralCodeModel?) {
            progressDialog?.let {
                it.dismiss()
                progressDialog = null
            }
            if (result.success && result.code == 0) {
                if(targetFragment != null) {
                    // The target fragment gets RESULT_OK with "referral_code_edited" set to true,
                    // under its own request code.
                    targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, Intent().putExtra("referral_code_edited", true))
                }
                // The "!refresh_dashboard" action is sent to the host activity's listener, if one
                // is attached.
                var action = Action("!refresh_dashboard", Action.Data())
                listener?.onActionResult(action, null)
                resetInput()
            } else if(!result.success && model != null) {
                activity?.let {
                    if(!it.isFinishing) {
                        DialogHelper.buildDialog(it, model.title, model.description).show()
                    }
                }
            } else {
                activity?.let {
                    if(!it.isFinishing) {
                        DialogHelper.showExceptionDialog(it, result.exception)?.show()
                    }
                }
            }
        }
    }


    inner class ReferralCodeViewHolder(root: View) {
        val rootView = root
        val editReferralCode: EditText = root.findViewById(R.id.referral_code_input_text)
        /**
         * AllCaps is appended to the filters already on the view, so those filters are kept and
         * letters are uppercased as they are typed.
         */
        init {
            var filters = editReferralCode.filters
            val list = filters.toMutableList()
            list.add(InputFilter.AllCaps())
            editReferralCode.filters = list.toTypedArray()
        }
    }

    companion object {
        /**
         * The size disposables must exceed before onDestroy disposes it.
         */
        private val defaultValue = 0
    }

}
