/*
 * Filters a fixed contact list by a typed query and highlights the query inside displayed text.
 * performFiltering runs on the Filter's worker thread and keeps ContactViewable items whose name
 * or phone number contains the query, ignoring case. publishResults runs afterwards, stores the
 * lowercased query and hands the list to the listener. highlightMatches reads that stored query,
 * so it reflects only the last published filter and not one still in progress.
 */
package contacts.search

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.widget.Filter
import app.broadcast.ContactListItem
import com.alsabex.selfcare.ui.contacts.data.ContactViewable
import kotlin.math.min

class ContactFilter(
    private val originalItems: List<ContactListItem>,
    private val listener: FilterListener
) : Filter() {
    /**
     * Holds the lowercased query from the last publishResults. It is empty until then, and an
     * empty value makes highlightMatches return the text unchanged.
     */
    private var constraint: String = ""

    interface FilterListener {
        fun onFilterResults(filteredItems: ArrayList<ContactListItem>)
    }

    fun highlightMatches(
        originalText: String,
    ): CharSequence {
        val lowerCase = originalText.lowercase()
        // Matches are found in the lowercased copy, but spans go on the original, so "Ann" with
        // the query "an" colors positions 0 to 2 and keeps the capital A.
        var i = lowerCase.indexOf(constraint)
        if (i < 0 || TextUtils.isEmpty(constraint)) { // no matches or no constraint needed
            return originalText
        }
        val spannableString = SpannableString(originalText)
        while (i >= 0) {
            val start = min(i, originalText.length)
            val end = min(i + constraint.length, originalText.length)
            spannableString.setSpan(
                ForegroundColorSpan(Color.BLUE),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // The search resumes at end, so matches never overlap: "aaaa" with the query "aa"
            // colors 0 to 2 and then 2 to 4.
            i = originalText.lowercase().indexOf(constraint, end)
        }
        return spannableString;
    }

    override fun performFiltering(constraint: CharSequence?): FilterResults {
        val constraintString = constraint?.toString() ?: ""
        val filteredItems = ArrayList<ContactListItem>()

        if (!TextUtils.isEmpty(constraintString)) {
            filteredItems.clear()
            for (item in originalItems) {
                // When a query is present, items that are not ContactViewable are dropped. An
                // empty or null query keeps every original item, including those.
                if (item is ContactViewable) {
                    val isNameMatch = item.name?.lowercase()?.contains(
                        constraintString.lowercase()) ?: false

                    val isPhoneMatch = item.phoneNumber?.lowercase()?.contains(
                        constraintString.lowercase()) ?: false

                    if (isNameMatch || isPhoneMatch)
                        filteredItems.add(item)

                }
            }
        } else {
            filteredItems.clear()
            filteredItems.addAll(originalItems)
        }
        val results = FilterResults()
        results.values = filteredItems
        return results
    }

    override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
        this.constraint = constraint?.toString()?.lowercase() ?: ""

        // Null or wrongly typed results reach the listener as an empty list.
        listener.onFilterResults((results?.values as? ArrayList<ContactListItem>) ?: ArrayList())
    }
}
