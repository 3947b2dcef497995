/*
 * Wraps a ContentResolver for two jobs: looking up a contact by phone number, and inserting one
 * contact whose name, number and e-mail rows go in as a single batch.
 */
package com.alsabex.selfcare.ui.contacts.task

import android.content.ContentProviderOperation
import android.content.ContentResolver
import android.net.Uri
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds

/** The device's address book, as the support screen checks and adds the support number. */
class DeviceContacts(private val resolver: ContentResolver) {

    /** Whether any contact has this phone number. */
    fun hasContact(phoneNumber: String): Boolean {
        // Uri.encode keeps characters such as + or spaces in the number from breaking the path
        // segment.
        val uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber))
        // A null cursor or an empty one means no match, and use closes the cursor either way.
        return resolver.query(uri, arrayOf(ContactsContract.PhoneLookup._ID), null, null, null)
            ?.use { it.moveToFirst() } ?: false
    }

    /** Adds a contact with this number, name and e-mail address. */
    fun addContact(phoneNumber: String, name: String, email: String) {
        // The raw contact must be the first operation, since each data row takes its
        // RAW_CONTACT_ID from result 0. A null account type and name tie the contact to no
        // account.
        val ops = arrayListOf(
            ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null).build(),
            data(CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE, CommonDataKinds.StructuredName.DISPLAY_NAME, name),
            data(CommonDataKinds.Phone.CONTENT_ITEM_TYPE, CommonDataKinds.Phone.NUMBER, phoneNumber),
            data(CommonDataKinds.Email.CONTENT_ITEM_TYPE, CommonDataKinds.Email.ADDRESS, email)
        )
        // The four inserts run as one batch, and any failure of the batch reaches the caller.
        resolver.applyBatch(ContactsContract.AUTHORITY, ops)
    }

    private fun data(mimeType: String, column: String, value: String) =
        ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
            .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
            .withValue(ContactsContract.Data.MIMETYPE, mimeType)
            .withValue(column, value).build()
}
