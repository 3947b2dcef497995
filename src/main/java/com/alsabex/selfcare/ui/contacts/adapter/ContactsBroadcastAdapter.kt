/*
 * Shows a RecyclerView list that mixes section header rows and selectable contact rows, and acts
 * as Filterable by returning a ContactFilter built over the original items. displayedItems starts
 * as a copy of every original item. When the filter reports results, FilterResultsListener
 * replaces displayedItems and notifies this adapter, so row counts, types and binding all read the
 * filtered list. getItemViewType picks a row's layout from the item's class, and
 * onCreateViewHolder and onBindViewHolder rely on that same split.
 */
package com.alsabex.selfcare.ui.contacts.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.broadcast.ContactListItem
import app.broadcast.ContactType
import com.alsabex.selfcare.discover.dailypack.DailyPackClickListener
import com.alsabex.selfcare.noncircles.ui.container.ContainerClickListener
import com.alsabex.selfcare.ui.contacts.ContactBroadcastFragment
import com.alsabex.selfcare.ui.contacts.data.ContactViewable
import com.kddi.kdla.jp.R
import contacts.search.ContactFilter

/**
 * Contact Broadcast Adapter
 *
 * Lists contacts under section headers; the shown rows are narrowed by [ContactFilter].
 */
class ContactsBroadcastAdapter(
    val context: Context,
    originalItems: ArrayList<ContactListItem>,
    clickListener: ContactClickListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    Filterable {

    /**
     * The row listeners below receive the adapter itself rather than this value.
     */
    val clickListener: ContactClickListener = clickListener

    interface ContactClickListener {
        fun onContactClicked(contact: ContactViewable)
    }

    /**
     * The ids are returned by getItemViewType and compared in onCreateViewHolder, so SECTION 0
     * means header and CONTACT 1 means contact row.
     */
    enum class RowType(val id: Int) {
        SECTION(0), CONTACT(1)
    }

    /**
     * This is the only list RecyclerView reads from. It is public so FilterResultsListener can
     * overwrite it with filter results.
     */
    val displayedItems = ArrayList<ContactListItem>()
    /**
     * The filter gets the original list plus a listener that points back at this adapter, so its
     * results flow straight into displayedItems.
     */
    val contactFilter: ContactFilter = ContactFilter(
        originalItems, FilterResultsListener(
            this
        )
    )

    class SectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val sectionNameText: TextView = itemView.findViewById(R.id.contact_section_name_txt)
    }

    class ContactViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val nameText: TextView = view.findViewById(R.id.contact_broadcast_item_name_txt)
        val phoneText: TextView = view.findViewById(R.id.contact_broadcast_item_phone_txt)
        val selectCheckBox: CheckBox = view.findViewById(R.id.contact_broadcast_item_status)
    }

    /**
     * Until a filter runs, every original item is shown.
     */
    init {
        displayedItems.clear()
        displayedItems.addAll(originalItems)
    }

    override fun getFilter(): Filter {
        return contactFilter
    }

    override fun getItemViewType(position: Int): Int {
        // For example, a ContactType at position 0 gives 0 and a ContactViewable at position 1
        // gives 1.
        return if (displayedItems[position] is ContactType) {
            RowType.SECTION.id
        } else {
            RowType.CONTACT.id
        }
    }

    override fun getItemCount(): Int =
        displayedItems.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = displayedItems[position]
        if (item is ContactViewable) {
            val contactViewHolder = holder as ContactViewHolder
            // Holders are reused, so each bind sets a new click listener for the row now shown.
            contactViewHolder.view.setOnClickListener(
                DailyPackClickListener(8, contactViewHolder)
            )
            // The text shown comes from contactFilter.highlightMatches, not from the raw name.
            val formattedName = contactFilter.highlightMatches(item.name)
            contactViewHolder.nameText.text = formattedName
            // A name of only spaces trims to empty and hides the TextView, so "  " gives GONE.
            contactViewHolder.nameText.visibility = if (!TextUtils.isEmpty(item.name.trim()))
                View.VISIBLE
            else
                View.GONE
            val formattedPhoneNumber = contactFilter.highlightMatches(item.phoneNumber)
            contactViewHolder.phoneText.text = formattedPhoneNumber
            contactViewHolder.phoneText.visibility = if (!TextUtils.isEmpty(item.phoneNumber.trim()))
                View.VISIBLE
            else
                View.GONE
            // A recycled holder keeps the previous row's checkbox state and listener, so the
            // checked state is reset from item.isSelected and a listener tied to this item is
            // attached.
            with(contactViewHolder.selectCheckBox) {
                setOnClickListener(null)
                isChecked = item.isSelected
                setOnClickListener(ContainerClickListener(2, item, contactViewHolder, this@ContactsBroadcastAdapter))
            }

        } else if (item is ContactType) {
            val contactType: ContactType = item
            // The cast holds because getItemViewType returned SECTION for ContactType items.
            val contactViewHolder = holder as SectionViewHolder
            contactViewHolder.sectionNameText.text = contactType.type
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == RowType.SECTION.id) {
            val view =
                LayoutInflater.from(context).inflate(R.layout.contact_section_item, parent, false)
            SectionViewHolder(
                view
            )
        } else {
            val view =
                LayoutInflater.from(context)
                    .inflate(R.layout.contact_broadcast_list_item, parent, false)
            ContactViewHolder(
                view
            )
        }
    }
}
