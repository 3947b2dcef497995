package com.alsabex.selfcare.ui.contacts

import android.Manifest
import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.text.TextUtils
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.alsabex.selfcare.model.sync.Contact
import com.alsabex.selfcare.util.DialogHelper
import com.alsabex.selfcare.v2.referrals.ReferralsFragment
import com.kddi.kdla.jp.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import logging.AppLogger
import theme.ThemeResources

/**
 * Syncs the device contacts for the referrals screen, asking for the contacts permission first when needed.
 */
class ContactSyncHelper(
    activity: FragmentActivity?,
    val context: Context?,
    val fragment: Fragment,
    syncCallback: SyncCallback
) {

    val activity: Activity? = activity
    val callback: SyncCallback = syncCallback

    /**
     * Assigned only on a granted sync while the fragment is added; syncContact dismisses and clears
     * it.
     */
    var progressDialog: ProgressDialog? = null

    interface SyncCallback {
        fun onContactsSynced(contacts: List<Contact>)
    }

    /**
     * Does nothing when context is null. Without READ_CONTACTS it only asks for the permission,
     * with request code 7005, which the fragment's permission result receives. When the permission
     * is granted, it loads the contacts and passes them to the callback.
     */
    fun syncContacts() {
        context?.let {
            // check permissions if not granted then prompt user if necessary
            if (ThemeResources.checkSelfPermission(
                    it,
                    Manifest.permission.READ_CONTACTS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // activity!! throws if no activity was given while the permission is still
                // missing.
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        activity!!,
                        Manifest.permission.READ_CONTACTS
                    )
                ) {
                    AppLogger.withTag("ContactSyncUtil").info("prompt rationale explanation")
                    // The explanation dialog appears only when both rationale checks agree.
                    // Otherwise the system prompt is shown directly.
                    if (fragment.shouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS)) {
                        val dialogContext: Context = fragment.requireActivity()
                        val title = it.getString(R.string.sync_contact_title)
                        val message = it.getString(R.string.sync_contact_title_description)
                        // fall back to the default permission texts when the custom ones are empty
                        DialogHelper.buildDialog(
                            dialogContext,
                            if (TextUtils.isEmpty(title)) dialogContext.getString(R.string.dialog_title_contacts_permission) else title,
                            if (TextUtils.isEmpty(message)) dialogContext.getString(R.string.dialog_message_contacts_permission) else message,
                            Runnable {
                                // Second stage, prompt system dialog
                                fragment.requestPermissions(
                                    arrayOf(Manifest.permission.READ_CONTACTS),
                                    7005
                                )
                            },
                            Runnable { },
                            dialogContext.getString(R.string.continue_),
                            dialogContext.getString(R.string.back),
                        ).show()
                    } else {
                        // first stage, prompt system dialog
                        fragment.requestPermissions(
                            arrayOf(Manifest.permission.READ_CONTACTS),
                            7005
                        )
                    }
                } else {
                    // first stage, prompt system dialog
                    fragment.requestPermissions(
                        arrayOf(Manifest.permission.READ_CONTACTS),
                        7005
                    )
                    AppLogger.withTag("ContactSyncUtil").info("first time, prompt for permission")
                }
            } else {
                // A new scope is made on every call; the contacts load on an IO thread and
                // syncContact hands them to the callback on the main thread.
                val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
                if (fragment.isAdded) {
                    // If a progress dialog is still showing, it is reused, so repeated syncs don't
                    // stack dialogs. No dialog is made when the fragment is detached.
                    if (progressDialog?.isShowing != true) {
                        progressDialog = DialogHelper.createProgressDialog(
                            R.string.progress_contacts_sync_title,
                            it,
                            R.string.progress_contacts_sync_msg
                        )
                        progressDialog?.show()
                    }
                }
                // Contacts load even when the fragment is not added.
                scope.launch {
                    // callback with contacts, on the main thread
                    syncContact(this@ContactSyncHelper)
                }
            }

        }
    }

}
