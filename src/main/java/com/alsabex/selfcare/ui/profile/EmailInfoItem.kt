/*
 * Renders the profile screen's email row, showing the user's email address and, depending on its
 * verification status, a verified marker, a coloured status text and a resend button. createView
 * inflates or reuses the row, caches its views in an ItemHolder kept both in the view tag and in
 * the holder field, then calls updateViews to fill them from the UserProfileModel passed in at
 * construction. The listener object reacts to an account options update by showing a confirmation
 * dialog on success or an error dialog for the returned code.
 */
package com.alsabex.selfcare.ui.profile

import controllers.AccountController
import org.koin.java.KoinJavaComponent
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import state.ErrorState
import app.callback.AccountCallbacks
import com.alsabex.api.model.account.EmailVerification
import com.alsabex.api.model.account.UserProfileModel
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.data.model.BaseDataModel
import com.alsabex.selfcare.util.DialogHelper
import com.kddi.kdla.jp.R
import app.dialog2.ClickDispatcher
import app.addon.list.ItemRenderer

/**
 * Controller used to manage the Email information part of the profile screen
 */
class EmailInfoItem(val mContext: Context, val mUserProfile: UserProfileModel) : ItemRenderer() {

    val listener = object : AccountCallbacks.AccountCallbacksAdapter() {
        override fun onOptionsUpdated(result: ErrorState, errorMsg: String?, resultKnown: Boolean, resultSuccess: Boolean) {
            // This runs before the result is checked, so the register call with null happens on
            // every callback, even when resultKnown is false.
            KoinJavaComponent.get<AccountController>(AccountController::class.java)
                .register(this, null)

            // When resultKnown is false no dialog appears, whatever result holds.
            if (resultKnown) {
                if (result.isSuccess) {
                    // Show dialog
                    DialogHelper.buildDialog(mContext,
                            mContext.getString(R.string.update_email_resend_dialog_title),
                            mContext.getString(R.string.update_email_resend_dialog_message)).show()
                } else {
                    // Show the error dialog for the returned error code
                    DialogHelper.showErrorForCode(result.errorCode, mContext).show()
                }
            }
        }
    }

    override fun getViewType(): Int {
        return R.layout.profile_email_item_layout
    }

    override fun createView(convertView: View?, inflater: LayoutInflater?, parent: ViewGroup?): View? {
        var convertView = convertView
        // There are three cases: with no recycled view and no holder a new row is inflated; with
        // no recycled view but a cached holder, inflation and updateViews are skipped and the
        // cached root is returned; a recycled view gets its holder from the tag and is refreshed.
        if (convertView == null) {
            if (holder == null) {
                convertView = inflater?.inflate(R.layout.profile_email_item_layout, parent, false)
                // The holder goes into both the field and the tag so that the else branch can
                // recover it from a recycled view later.
                holder = convertView?.run { ItemHolder(this) }
                convertView?.tag = holder
                updateViews()
            }
        } else {
            holder = convertView.tag as ItemHolder
            updateViews()
        }
        return holder?.root
    }

    override fun bindData(data: BaseDataModel?) {
    }

    fun updateViews() {
        // The listener is reattached on every refresh, and ClickDispatcher receives this item with
        // the code 9.
        holder?.resendButton?.setOnClickListener(ClickDispatcher(9, this))

        // Set email from user profile to field. If not available, display not available
        val userEmail = mUserProfile.email
        // With no email on the profile the text becomes not_available, and the three verification
        // views keep whatever visibility they already had.
        var emailText = mContext.getString(R.string.not_available)
        if (userEmail != null) {
            emailText = userEmail.value
            val status = userEmail.status

            // Each status branch sets all three views. For example, a failed status leaves
            // verificationStatus GONE, resendButton VISIBLE and verificationText VISIBLE in red,
            // while an unrecognised status hides all three.
            if (status == EmailVerification.verification_done) {
                holder?.verificationStatus?.visibility = View.VISIBLE
                holder?.resendButton?.visibility = View.GONE
                holder?.verificationText?.visibility = View.GONE
            } else if (status == EmailVerification.verification_pending) {
                holder?.verificationStatus?.visibility = View.GONE
                holder?.resendButton?.visibility = View.GONE
                holder?.verificationText?.visibility = View.VISIBLE
                holder?.verificationText?.setText(R.string.email_verification_pending)
                holder?.verificationText?.setTextColor(mContext.resources.getColor(R.color.yellow))
            } else if (status == EmailVerification.verification_failed) {
                holder?.verificationStatus?.visibility = View.GONE
                holder?.resendButton?.visibility = View.VISIBLE
                holder?.verificationText?.visibility = View.VISIBLE
                holder?.verificationText?.setText(R.string.email_verification_failed)
                holder?.verificationText?.setTextColor(mContext.resources.getColor(R.color.red))
            } else {
                holder?.verificationStatus?.visibility = View.GONE
                holder?.resendButton?.visibility = View.GONE
                holder?.verificationText?.visibility = View.GONE
            }
        }

        holder?.emailText?.text = emailText
    }

    class ItemHolder(val root: View) {
        val emailText: TextView
        val verificationText: TextView
        val resendButton: View
        val verificationStatus: View

        init {
            emailText = root.findViewById<View>(R.id.email_text) as TextView
            verificationText = root.findViewById<View>(R.id.verification_text) as TextView
            resendButton = root.findViewById(R.id.resend_button)
            verificationStatus = root.findViewById(R.id.verification_status)
        }
    }

    /**
     * updateViews reads this field, so it has to be assigned before updateViews runs.
     */
    var holder: ItemHolder? = null
}
