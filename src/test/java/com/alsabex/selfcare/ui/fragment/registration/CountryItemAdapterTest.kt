/*
 * Exercises the country picker adapter without a RecyclerView: rows are created and bound by hand
 * on a plain FrameLayout parent. Filtering goes through the adapter's Filter, whose results arrive
 * on the main looper, so every filter call is followed by idling that looper before
 * visibleCountries is read. The second test switches off contentOnly and uses the footer to fill
 * the list.
 */
package com.alsabex.selfcare.ui.fragment.registration

import android.os.Looper
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.api.model.account.CountryModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CountryItemAdapterTest {

    /**
     * The three countries differ in name, number and code. Only Singapore's 65 starts with 6,
     * which makes the "+6" query below single out one country.
     */
    private val japan = CountryModel(81, "Japan", "JP")
    private val germany = CountryModel(49, "Germany", "DE")
    private val singapore = CountryModel(65, "Singapore", "SG")

    @Test
    fun theSearchMatchesNamesAnyCaseAndCodesAndARowHandsOnItsCountry() {
        val picked = ArrayList<CountryModel>()
        // The click callback only records the picked country; its second argument is ignored.
        val adapter = CountryItemAdapter("JP") { country, _ -> picked.add(country) }
        adapter.allCountries = listOf(japan, germany, singapore)

        // "ger" is lower case but must still match "Germany", and no other name contains it.
        adapter.filter.filter("ger")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(germany), adapter.visibleCountries)
        // "+6" is expected to match Singapore alone: 81 and 49 do not start with 6, and no name
        // contains the text.
        adapter.filter.filter("+6")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(singapore), adapter.visibleCountries)

        val parent = FrameLayout(RuntimeEnvironment.getApplication())
        // Position 0 of the filtered list is Singapore, so the bound row carries that country.
        val row = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0))
        adapter.onBindViewHolder(row, 0)
        row.itemView.performClick()
        assertEquals(listOf(singapore), picked)
    }

    @Test
    fun theFramedListsFooterShowsEveryCountry() {
        val adapter = CountryItemAdapter(null) { _, _ -> }
        adapter.allCountries = listOf(japan, germany, singapore)
        // With contentOnly false, position 2 is expected to take the footer's view type even
        // though only Japan is visible.
        adapter.contentOnly = false
        adapter.visibleCountries.add(japan)
        val parent = FrameLayout(RuntimeEnvironment.getApplication())
        val footer: RecyclerView.ViewHolder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(2))
        footer.itemView.findViewById<android.view.View>(com.kddi.kdla.jp.R.id.settings_button).performClick()
        // The footer button restores every country in allCountries, in their original order, and
        // itemCount matches those three.
        assertEquals(listOf(japan, germany, singapore), adapter.visibleCountries)
        assertEquals(3, adapter.itemCount)
    }
}
