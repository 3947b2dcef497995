/*
 * Shows the open-source license notices as one scrollable HTML text with tappable links.
 * onCreateView walks the licenses list in order. For each group it writes a link per library
 * followed by the full license text from the group's raw resource. It then turns the combined
 * string into spans shown in a single TextView.
 */
package com.alsabex.selfcare.ui.fragment

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.licenses.License
import com.alsabex.selfcare.util.SpannableTextFactory
import com.kddi.kdla.jp.R
import licenses.LibraryEntry
import licenses.LicenseGroup
import java.io.BufferedReader
import java.io.InputStreamReader

class SoftwareLicenseFragment : BaseFragment() {

    override fun getToolbarTitle() =
        AmApplication.AppAccessor.context.getString(R.string.screen_about_software_licenses)

    override fun getScreenTag(): String = "AboutSoftwareLicenseFragment"

    override fun getInitialMessage(): String? {
        return "About - Software License"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val views = inflater.inflate(R.layout.fragment_about_softwarelicense, container, false)
        val licenseContent = StringBuilder()
        // A group is skipped when the fragment has no context, since reading its raw resource
        // needs one.
        for (licenseGroup in licenses) {
            context?.let { it ->
                val licenseString = StringBuilder()
                for (entry in licenseGroup.entries) {
                    // Each library becomes an anchor whose href is its url and whose text is its
                    // name.
                    licenseString.append("<a href='${entry.url}'>${entry.name}</a>").append("\n\n")
                }
                // Copies the license resource line by line, keeping a newline after each line, so
                // the text follows the library links of its group.
                BufferedReader(InputStreamReader(it.resources.openRawResource(licenseGroup.license.getLicenseResId()))).also {
                    var line = it.readLine()
                    while (line != null) {
                        licenseString.append(line).append('\n')
                        line = it.readLine()
                    }
                    it.close()
                }
                licenseContent.append(licenseString.toString()).append("\n\n")
            }
        }

        val licensesTextView = views.findViewById<TextView>(R.id.fragment_about_softwarelicense_text)
        licensesTextView.isClickable = true
        // LinkMovementMethod lets taps on the anchors open their links; without it the spans show
        // but do nothing.
        licensesTextView.movementMethod = LinkMovementMethod.getInstance()
        licensesTextView.text = SpannableTextFactory.htmlToSpanned(licenseContent.toString())
        return views
    }

    /**
     * Property initializers run during construction, so this list is ready before onCreateView
     * even though it is declared below it. A new group needs a License whose getLicenseResId names
     * an existing raw resource, since openRawResource throws otherwise.
     */
    val licenses = listOf(
        LicenseGroup(
            License.APACHE_LICENSE_V2_0,
            listOf(
                LibraryEntry("Glide", "https://github.com/bumptech/glide"),
                LibraryEntry("OkHttp", "https://github.com/square/okhttp"),
                LibraryEntry("Gson", "https://github.com/google/gson"),
                LibraryEntry("Retrofit", "https://github.com/square/retrofit"),
                LibraryEntry("Koin", "https://github.com/InsertKoinIO/koin"),
                LibraryEntry("Timber", "https://github.com/JakeWharton/timber"),
                LibraryEntry("Android PdfViewer", "https://github.com/barteksc/AndroidPdfViewer"),
                LibraryEntry("RxJava", "https://github.com/ReactiveX/RxJava"),
                LibraryEntry("ZXing Android Embedded", "https://github.com/journeyapps/zxing-android-embedded")
            )
        ),
        LicenseGroup(
            License.MIT_LICENSE_MOCKITO,
            listOf(
                LibraryEntry("Mockito", "https://github.com/mockito/mockito")
            )
        ),
        LicenseGroup(
            License.MIT_LICENSE_YOUTUBE_PLAYER,
            listOf(
                LibraryEntry("Android Youtube Player", "https://github.com/PierfrancescoSoffritti/android-youtube-player")
            )
        ),
        LicenseGroup(
            License.BSD_LICENSE_SHIMMER,
            listOf(
                LibraryEntry("Shimmer", "https://github.com/facebook/shimmer-android")
            )
        )
    )
}
