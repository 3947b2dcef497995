/*
 * A BaseFragment screen for offline roaming. It inflates its layout, hands clicks on the setup and
 * rates views to shared click dispatchers, and turns the footer into text whose link opens the
 * dialer. The three lateinit TextViews are assigned in onViewCreated and must not be read before
 * it runs. roamingListener comes from the host context on attach. Instances are made through
 * Factory.newInstance, which only stores the given arguments.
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
import com.alsabex.selfcare.data.map.ViewClickDispatcher
import com.alsabex.selfcare.dreamplan.ClickActionListener
import com.alsabex.selfcare.util.SpannableTextFactory
import com.kddi.kdla.jp.R
import dialer.DialerLauncher
import app.ui.FragmentFactory

class OfflineRoamingMenuFragment : BaseFragment() {
    companion object {
        const val DEFAULT_FLAG = 0
    }

    var roamingListener: FragmentFactory? = null
    private lateinit var offlineRoamingMenuRates: TextView
    private lateinit var offlineRoamingMenuRatesTitle: TextView
    private lateinit var offlineRoamingMenuFooter: TextView

    override fun getInitialMessage() = "OfflineRoamingMenuFragment"

    override fun getToolbarTitle() = getString(R.string.offline_roaming_menu_title)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // as? leaves the listener null instead of throwing when the host does not implement
        // FragmentFactory.
        roamingListener = context as? FragmentFactory
    }

    /**
     * Inflates through the fragment's context rather than the supplied inflater. attachToRoot is
     * false because the fragment framework adds the returned view itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? = LayoutInflater.from(context).inflate(R.layout.cc_fragment_offline_network_menu_view, container, false)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        offlineRoamingMenuRates = view.findViewById(R.id.offlineRoamingMenuRates)
        offlineRoamingMenuRatesTitle = view.findViewById(R.id.offlineRoamingMenuRatesTitle)
        offlineRoamingMenuFooter = view.findViewById(R.id.offlineRoamingMenuFooter)

        view.findViewById<TextView>(R.id.offlineRoamingMenuSetup).setOnClickListener(ViewClickDispatcher(13, this))
        // Rates are only shown when the build country matches "sg"
        if ("jp".equals("sg", ignoreCase = true)) {
            offlineRoamingMenuRates.visibility = View.VISIBLE
            offlineRoamingMenuRatesTitle.visibility = View.VISIBLE
        }
        offlineRoamingMenuRates.setOnClickListener(ClickActionListener(9, this))

        with(offlineRoamingMenuFooter) {
            // LinkMovementMethod sends taps on the footer to the ClickableSpan; without it the
            // link text would not respond.
            movementMethod = LinkMovementMethod.getInstance()
            text =
                SpannableTextFactory.createClickableText(
                    context,
                    R.string.offline_roaming_menu_footer_full,
                    R.string.offline_roaming_menu_footer_link,
                    object : ClickableSpan() {
                        override fun onClick(v: View) {
                            // activity is null once the fragment is detached, so a late tap on the
                            // link does nothing.
                            activity?.let {
                                DialerLauncher.open(it, "115000020734")
                            }
                        }
                    },
                )
        }
    }

    override fun getScreenTag() = "OfflineRoamingMenuFragment"

    object Factory {
        @JvmStatic
        fun newInstance(args: Bundle?): OfflineRoamingMenuFragment =
            OfflineRoamingMenuFragment().apply {
                // A null bundle is stored as is, leaving the fragment with no arguments.
                arguments = args
            }
    }
}
