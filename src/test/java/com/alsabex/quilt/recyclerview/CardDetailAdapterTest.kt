/*
 * Parses a details component with one row from JSON, gives its rows to a CardDetailAdapter, binds
 * the single row into a fresh view holder, and reads the holder's detail and value texts.
 */
package com.alsabex.quilt.recyclerview

import android.widget.FrameLayout
import org.robolectric.RuntimeEnvironment
import api.model.home.TileDetailsComponent
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** An elevated card's detail rows show the label and value texts that the page's JSON gives. */
@RunWith(RobolectricTestRunner::class)
class CardDetailAdapterTest {

    @Test
    fun aRowShowsItsDetailAndValueTitles() {
        val card = Gson().fromJson(
            """{"data":{"details":[{"detail":{"title":"Data"},"value":{"title":"5 GB"}}]}}""",
            TileDetailsComponent::class.java
        )
        // Both !! require the JSON to have produced data and a details list; a missing key fails
        // here with a NullPointerException.
        val adapter = CardDetailAdapter().apply { items = card.data!!.details!! }
        // View type 0 is passed directly, and the parent is a plain FrameLayout on the application
        // context.
        val holder = adapter.onCreateViewHolder(FrameLayout(RuntimeEnvironment.getApplication()), 0)
        adapter.onBindViewHolder(holder, 0)

        assertEquals("Data", holder.binding.detail.text.toString())
        assertEquals("5 GB", holder.binding.value.text.toString())
    }
}
