/*
 * Reads contacts through the helper's activity content resolver, then on the main dispatcher
 * dismisses and clears the helper's progress dialog, so the dialog is gone before onContactsSynced
 * receives the contacts.
 */
package com.alsabex.selfcare.ui.contacts

import android.content.ContentResolver
import com.alsabex.selfcare.ui.contacts.task.fetchContacts
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.syncContact(helper: ContactSyncHelper) {
    val resolver: ContentResolver? = helper.activity?.contentResolver
    val contacts = fetchContacts(resolver)
    withContext(Dispatchers.Main) {
        contacts.forEach {
            println("The element is $it")
        }
        helper.progressDialog?.dismiss()
        helper.progressDialog = null
        helper.callback.onContactsSynced(contacts)
    }
}
