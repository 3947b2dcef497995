/*
 * Adds the licence fragment to a themed activity, lets the main looper settle and reads the
 * spanned text it shows. The test checks the URL spans for two library links, looks for the first
 * line of the bundled Apache licence in the text, and checks that the Glide entry comes before
 * that line.
 */
package com.alsabex.selfcare.ui.fragment

import android.text.Spanned
import android.text.style.URLSpan
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.kddi.kdla.jp.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** Licences: each library is a link above its licence's text, read from res/raw. */
@RunWith(RobolectricTestRunner::class)
class SoftwareLicenseFragmentTest {

    @Test
    fun listsEachLibraryAsALinkAboveItsLicenceText() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        val fragment = SoftwareLicenseFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Idling lets any work posted to the main looper fill the text before it is read.
        ShadowLooper.idleMainLooper()

        val text = fragment.requireView().findViewById<TextView>(R.id.fragment_about_softwarelicense_text).text as Spanned
        val links = text.getSpans(0, text.length, URLSpan::class.java).map { it.url }
        assertTrue(links.contains("https://github.com/square/okhttp") && links.contains("https://github.com/facebook/shimmer-android"))
        // Only the first line, trimmed, is matched, so the test does not depend on how the full
        // licence text is laid out.
        val apache = activity.resources.openRawResource(R.raw.apache_license_v2_0).bufferedReader().readLine().trim()
        assertTrue(text.toString().contains(apache))
        assertTrue(text.indexOf("Glide") < text.indexOf(apache))
    }
}
