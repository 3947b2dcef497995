package com.alsabex.selfcare.ui.contacts.task

import android.content.ContentResolver
import android.provider.ContactsContract
import com.alsabex.selfcare.model.sync.Contact

/**
 * Reads the device's phone numbers, one Contact per number, in display-name order; an empty list
 * without a resolver or when the query gives nothing.
 */
fun fetchContacts(resolver: ContentResolver?): List<Contact> {
    val projection = arrayOf(
        ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
        ContactsContract.CommonDataKinds.Phone.NUMBER
    )
    val contacts = ArrayList<Contact>()
    resolver?.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null,
        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC")?.use { cursor ->
        while (cursor.moveToNext()) {
            contacts.add(Contact(cursor.getString(0) ?: "", cursor.getString(1) ?: "", cursor.getString(2) ?: ""))
        }
    }
    return contacts
}
