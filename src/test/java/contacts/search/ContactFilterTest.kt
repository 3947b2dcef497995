/*
 * Tests ContactFilter over a list that mixes section headers with two contacts. search() clears
 * the last result and starts a filter. It then idles the main looper up to 200 times, 10 ms apart,
 * until the listener has stored the results. The test covers matching by name and by number, a
 * query with no match, the empty query, and highlighting for the last query.
 */
package contacts.search

import android.os.Looper
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import app.broadcast.ContactListItem
import app.broadcast.ContactType
import com.alsabex.selfcare.ui.contacts.data.ContactViewable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Picking contacts for the referral broadcast: the search matches names and numbers. */
@RunWith(RobolectricTestRunner::class)
class ContactFilterTest {
    private val anna = ContactViewable("1", "Anna Bean", "91234567", false)
    private val bob = ContactViewable("2", "Bob", "98765432", false)
    private val items = listOf<ContactListItem>(ContactType("A"), anna, ContactType("B"), bob)
    private var shown: List<ContactListItem>? = null
    private val filter = ContactFilter(items, object : ContactFilter.FilterListener {
        // Stores a copy so a later change to the list the filter passed cannot alter a stored
        // result.
        override fun onFilterResults(filteredItems: ArrayList<ContactListItem>) { shown = ArrayList(filteredItems) }
    })

    private fun search(text: String): List<ContactListItem>? {
        shown = null
        filter.filter(text)
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            // Returns as soon as results arrive; after about two seconds it returns whatever is
            // stored, null if nothing came.
            if (shown != null) return shown
            Thread.sleep(10)
        }
        return shown
    }

    @Test
    fun theSearchMatchesNameOrNumberWithoutCaseAndAnEmptyOneShowsTheWholeList() {
        // Headers drop out of a non-empty match; "aNN" finds Anna regardless of case, and "8765"
        // matches inside Bob's number.
        assertEquals(listOf(anna), search("aNN"))
        assertEquals(listOf(bob), search("8765"))
        assertEquals(emptyList<ContactListItem>(), search("zz"))
        // An empty query gives back the full list, headers included.
        assertEquals(items, search(""))
        search("an")
        val marked = filter.highlightMatches("Anna Bean") as Spanned
        // With "an" as the last query, the spans start at 0 for "An" and at 7 for the "an" in
        // "Bean"; this shows that every match is marked, not only the first.
        assertEquals(listOf(0, 7), marked.getSpans(0, marked.length, ForegroundColorSpan::class.java).map { marked.getSpanStart(it) })
    }
}
