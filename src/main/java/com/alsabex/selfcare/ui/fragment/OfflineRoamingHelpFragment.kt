/*
 * Shows a help screen for setting up offline roaming: a header, a sub-header with a tappable link,
 * and numbered steps grouped by platform, Android then iOS. The fragment builds the step data from
 * string resources in onViewCreated and passes it to OfflineRoamingHelpAdapter for display. Taps
 * on clickable text spans go to the host activity, which onAttach captures as a FragmentFactory.
 * The host is asked to open another screen by request code, with false as the second argument. The
 * footer view is hidden.
 */
package com.alsabex.selfcare.ui.fragment

import android.content.Context
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.FragmentFactory
import com.alsabex.selfcare.ui.fragment.OfflineRoamingHelpAdapter.OfflineRoamingPlatformHelp
import com.alsabex.selfcare.ui.fragment.OfflineRoamingHelpAdapter.OfflineRoamingPlatformHelp.GuideItem
import com.alsabex.selfcare.util.SpannableTextFactory
import com.kddi.kdla.jp.R

class OfflineRoamingHelpFragment : BaseFragment() {
    private lateinit var tvHeader: TextView
    private lateinit var tvSubHeader: TextView
    private lateinit var tvFooter: TextView

    /**
     * Set to the host activity when it implements FragmentFactory, otherwise null. Every span
     * click goes through it, so a host without that interface makes the taps do nothing.
     */
    private var listener: FragmentFactory? = null

    /**
     * One span shared by the third step title of both platforms. A tap asks the host to open the
     * screen for request code 14006.
     */
    private val clickSpan = object : ClickableSpan() {
        override fun onClick(textView: View) {
            listener?.createFragmentForTab(14006, false)
        }
    }

    override fun getScreenTag(): String {
        return "o0"
    }

    override fun getToolbarTitle(): String {
        return getString(R.string.offline_roaming_menu_setup)
    }

    override fun getInitialMessage(): String {
        return "o0"
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast leaves listener null instead of throwing when the host does not implement
        // FragmentFactory.
        listener = context as? FragmentFactory
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return LayoutInflater.from(container?.context).inflate(
            R.layout.cc_fragment_offline_network_help_view,
            container,
            false
        )

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The lateinit views are bound here, after inflation, so reading them any earlier would
        // throw.
        tvHeader = view.findViewById(R.id.tvHeader)
        tvSubHeader = view.findViewById(R.id.tvSubHeader)
        tvFooter = view.findViewById(R.id.tvFooter)
        val rvNetworkHelp: RecyclerView = view.findViewById(R.id.rvNetworkHelp)

        // Each platform entry starts with four guide steps. The third title is a span that
        // SpannableTextFactory builds from two string resources with clickSpan attached; the other
        // titles and all descriptions are plain strings.
        val data = listOf(
            OfflineRoamingPlatformHelp(
                platform = getString(R.string.offline_roaming_help_android_platform),
                items = mutableListOf(
                    GuideItem(
                        title = getString(R.string.offline_roaming_help_android_header_1),
                        description = getString(R.string.offline_roaming_help_android_description_1)
                    ),
                    GuideItem(
                        title = getString(R.string.offline_roaming_help_android_header_2),
                        description = getString(R.string.offline_roaming_help_android_description_2)
                    ),
                    GuideItem(
                        title = SpannableTextFactory.createClickableText(
                            context = context,
                            textRes1 = R.string.offline_roaming_help_android_header_3,
                            textRes2 = R.string.offline_roaming_help_android_header_31,
                            clickSpan = clickSpan
                        ),
                        description = getString(R.string.offline_roaming_help_android_description_3)
                    ),
                    GuideItem(
                        title = getString(R.string.offline_roaming_help_android_header_4),
                        description = getString(R.string.offline_roaming_help_android_description_4)
                    )
                ).apply {
                    // The third step is kept only for the "sg" country code
                    if (!"jp".equals("sg", ignoreCase = true)) {
                        // mutableListOf is required so that removeAt can drop an entry after the
                        // list is built. Index 2 is the third step, so after removal the former
                        // fourth step sits at index 2 and three steps remain.
                        removeAt(2)
                    }
                }
            ),
            OfflineRoamingPlatformHelp(
                platform = getString(R.string.offline_roaming_help_ios_platform),
                items = mutableListOf(
                    GuideItem(
                        title = getString(R.string.offline_roaming_help_ios_header_1),
                        description = getString(R.string.offline_roaming_help_ios_description_1)
                    ),
                    GuideItem(
                        title = getString(R.string.offline_roaming_help_ios_header_2),
                        description = getString(R.string.offline_roaming_help_ios_description_2)
                    ),
                    GuideItem(
                        title = SpannableTextFactory.createClickableText(
                            context = context,
                            textRes1 = R.string.offline_roaming_help_ios_header_3,
                            textRes2 = R.string.offline_roaming_help_ios_header_31,
                            clickSpan = clickSpan
                        ),
                        description = getString(R.string.offline_roaming_help_ios_description_3)
                    ),
                    GuideItem(
                        title = getString(R.string.offline_roaming_help_ios_header_4),
                        description = getString(R.string.offline_roaming_help_ios_description_4)
                    )
                ).apply {
                    // The third step is kept only for the "sg" country code
                    if (!"jp".equals("sg", ignoreCase = true)) {
                        // The iOS list gets the same treatment, again dropping index 2 from a
                        // mutable list of four.
                        removeAt(2)
                    }
                }
            )
        )

        // The adapter receives the two platform entries in the order they were built, so Android
        // comes before iOS.
        rvNetworkHelp.adapter = OfflineRoamingHelpAdapter(data)
        rvNetworkHelp.layoutManager = LinearLayoutManager(rvNetworkHelp.context)
        // Nested scrolling is turned off, so the list does not take part in nested scroll handling
        // with its parent.
        rvNetworkHelp.isNestedScrollingEnabled = false

        tvHeader.text = getString(R.string.offline_roaming_network_help_header)
        // LinkMovementMethod must be set before the span can receive taps. Without it, the text is
        // drawn but clicks on the link are ignored.
        tvSubHeader.movementMethod = LinkMovementMethod.getInstance()
        tvSubHeader.text = SpannableTextFactory.createClickableText(
            context = context,
            textRes1 = R.string.offline_roaming_network_help_subheader,
            textRes2 = R.string.offline_roaming_network_help_skip_last_segment,
            clickSpan = object : ClickableSpan() {
                override fun onClick(textView: View) {
                    // Unlike the step span, this sub-header link asks the host for request code
                    // 14005.
                    listener?.createFragmentForTab(
                        14005,
                        false
                    )
                }
            }
        )

        // The footer is never filled in on this screen and is hidden in every case.
        tvFooter.visibility = View.GONE
    }

    object OfflineRoamingHelpFragmentFactory {
        /**
         * The bundle is passed through unchanged as the arguments, so a null bundle leaves the
         * fragment without arguments.
         */
        fun newInstance(bundle: Bundle?): OfflineRoamingHelpFragment {
            val fragment = OfflineRoamingHelpFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
