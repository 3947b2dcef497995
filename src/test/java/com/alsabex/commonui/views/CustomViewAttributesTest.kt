/*
 * Builds RoundedTextView and LoadingTextView from Robolectric attribute sets and checks the
 * result. The rounded view must turn its colour and corner radius attributes into a
 * GradientDrawable background. The loading view must copy its text attribute onto its inner Button
 * with id text.
 */
package com.alsabex.commonui.views

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.widget.Button
import com.kddi.kdla.jp.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The custom views read their layout attributes through AttrIds by index. */
@RunWith(RobolectricTestRunner::class)
class CustomViewAttributesTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun roundedTextViewBakesColourAndRadiusFromItsAttributes() {
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.roundedTextView0BackgroundColor, "#FF0000")
            .addAttribute(R.attr.roundedTextView1CornerRadius, "8px")
            .build()
        val background = RoundedTextView(context, attrs).background as GradientDrawable
        assertEquals(Color.RED, background.color!!.defaultColor)
        // cornerRadii holds eight values, an x and a y per corner; index 0 is the top-left x
        // radius, 8 from "8px".
        assertEquals(8f, background.cornerRadii!![0], 0f)
    }

    @Test
    fun loadingTextViewPutsItsTextAttributeOnTheButton() {
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.loadingTextView0Text, "Pay now")
            .build()
        val view = LoadingTextView(context, attrs)
        assertEquals("Pay now", view.findViewById<Button>(R.id.text).text.toString())
    }
}
