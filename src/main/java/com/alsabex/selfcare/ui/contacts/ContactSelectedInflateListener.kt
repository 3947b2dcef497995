package com.alsabex.selfcare.ui.contacts

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import com.alsabex.quilt.adapter.cadapters.MultiActionClickListener
import com.alsabex.selfcare.ui.contacts.data.ContactViewable

/**
 * Adds a picked contact's chip to the flow layout once it is inflated: the chip shows the name,
 * carries the contact as its tag, and a tap on it deselects the contact.
 */
class ContactSelectedInflateListener(
    private val fragment: ContactBroadcastFragment,
    private val contact: ContactViewable
) : AsyncLayoutInflater.OnInflateFinishedListener {

    override fun onInflateFinished(view: View, resid: Int, parent: ViewGroup?) {
        (view as TextView).text = contact.name
        view.tag = contact
        view.setOnClickListener(MultiActionClickListener(fragment, 3, contact))
        parent?.addView(view)
    }
}
