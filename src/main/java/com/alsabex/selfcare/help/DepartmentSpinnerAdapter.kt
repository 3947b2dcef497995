/*
 * Feeds a spinner with department names from a list of HelpItem whose final entry is kept back as
 * hint text rather than offered as a choice. getCount trims that entry, and getView inflates the
 * platform's simple drop-down row and caches its TextView in an ItemRowHolder stored in the view's
 * tag. getDropDownView routes through getView without a recycled view, so each drop-down row is
 * built fresh. The list is held by reference and read on every call.
 */
package com.alsabex.selfcare.help

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import support.chat.HelpItem

class DepartmentSpinnerAdapter(context: FragmentActivity, departmentList: List<HelpItem>) : BaseAdapter() {
    /**
     * Created once from the activity and reused for every row that getView inflates.
     */
    val inflater: LayoutInflater = LayoutInflater.from(context)
    val departments = departmentList

    override fun getCount(): Int {
        // Example: a list of five entries gives a count of 4, so positions 0 to 3 are offered and
        // the fifth entry is only a hint.
        return departments.size - 1 // we don't show last one, it's a hint for spinner
    }

    override fun getItemId(position: Int): Long {
        // Every position reports id 0.
        return 0
    }

    override fun getItem(position: Int): Any {
        return departments[position]
    }

    // Builds a fresh row first and only falls back to the recycled one
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // BaseAdapter's drop-down view delegates to getView, so passing null makes getView inflate
        // a new row with its own holder instead of reusing convertView.
        return super.getDropDownView(position, null, parent)
            ?: super.getDropDownView(position, convertView, parent)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view = convertView
        val holder: ItemRowHolder
        if (view == null) {
            // The view is inflated against the parent without attaching it, so it takes the
            // parent's layout params and the spinner adds it itself.
            view = inflater.inflate(
                android.R.layout.simple_spinner_dropdown_item,
                parent,
                false
            )
            holder = ItemRowHolder(view)
            // Keeping the holder in the tag lets a recycled view skip the text1 lookup on later
            // calls.
            view.tag = holder
        } else {
            holder = view.tag as ItemRowHolder
        }
        val size = departments.size
        val label = holder.label
        // A position equal to the list size clears the text and shows the last entry's name as a
        // hint. Any other position shows that department's name.
        if (position == size) {
            label.text = null
            val hint = departments[departments.size - 1].name
            holder.label.hint = hint
        } else {
            label.text = departments[position].name
        }
        return view
    }

    class ItemRowHolder(row: View) {
        /**
         * The platform spinner item layout's text view carries the id text1.
         */
        val label: TextView = row.findViewById(android.R.id.text1)
    }
}
