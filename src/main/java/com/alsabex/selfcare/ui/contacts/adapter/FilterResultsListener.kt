/*
 * Takes the filtered contact lists that ContactFilter produces and puts them into the adapter's
 * displayedItems. Then it tells the adapter to redraw every row.
 */
package com.alsabex.selfcare.ui.contacts.adapter

import app.broadcast.ContactListItem
import contacts.search.ContactFilter

class FilterResultsListener(val adapter: ContactsBroadcastAdapter) :
    ContactFilter.FilterListener {
    override fun onFilterResults(contactListFiltered: ArrayList<ContactListItem>) {
        adapter.displayedItems.clear()
        adapter.displayedItems.addAll(contactListFiltered)
        adapter.notifyDataSetChanged()
    }
}
