/*
 * Shows a help screen listing countries and their preferred roaming carriers, with a subheader
 * whose linked phrase opens another tab through the host. The list is built from a string-array
 * resource. A header row comes first, then one row per entry, and the whole list is shown in a
 * vertical RecyclerView. onAttach keeps the host as a FragmentFactory only if it implements that
 * interface. The subheader's click handler reads that listener only when it is tapped.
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
import com.alsabex.selfcare.util.SpannableTextFactory
import com.kddi.kdla.jp.R

class OfflineRoamingPartnerHelpFragment : BaseFragment()
{

    var listener: FragmentFactory? = null

    lateinit var tvSubheader: TextView

    override fun getInitialMessage(): String = OfflineRoamingPartnerHelpFragment::class.java.simpleName

    override fun getToolbarTitle(): String? = getString(R.string.preferred_carrier_header)

    override fun onAttach(context: Context)
    {
        super.onAttach(context)

        // If the host is not a FragmentFactory, listener stays null and tapping the link does
        // nothing.
        listener = if(context is FragmentFactory) context else null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = LayoutInflater.from(container?.getContext()).inflate(R.layout.cc_fragment_offline_roaming_partner_help, container, false)

    override fun onViewCreated(rootView: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(rootView, savedInstanceState)

        tvSubheader = rootView.findViewById(R.id.tvSubheader)
        val networkHelpView = rootView.findViewById<RecyclerView>(R.id.rvNetworkHelp)

        // Creating header
        val carriers = arrayListOf<RoamingCarrierAdapter.RoamingCarrier>()

        // Creating header items
        carriers.add(RoamingCarrierAdapter.RoamingCarrier(resources.getText(R.string.country_header), resources.getText(R.string.preferred_carrier_header)))

        // Creating data items
        val carrierStrings = resources.getStringArray(R.array.roaming_carriers)

        // Each resource entry is split on ";". For example, "A;B" gives the country "A" and the
        // carrier "B". Any fields after the second are ignored. An entry with no ";" yields a
        // single element, so reading index 1 throws.
        for (carrier in carrierStrings)
        {
            val carriersArray = carrier.split(";")

            val countryArray = carriersArray[0]
            val carrierArray = carriersArray[1]
            carriers.add(RoamingCarrierAdapter.RoamingCarrier(countryArray, carrierArray))
        }

        // Passing adapter to the list
        networkHelpView.adapter = RoamingCarrierAdapter(networkHelpView.context, carriers)
        // Vertical and not reversed, so the header row sits at the top.
        networkHelpView.layoutManager = LinearLayoutManager(networkHelpView.context, RecyclerView.VERTICAL, false)

        tvSubheader.apply {
            // LinkMovementMethod lets the ClickableSpan inside the styled text receive taps.
            movementMethod = LinkMovementMethod.getInstance()
            text = SpannableTextFactory.createStyledClickableText(context,
                    R.string.offline_roaming_carrier_description,
                    listOf(R.string.offline_roaming_carrier_description_bold), // text to modify (bold)
                    R.string.offline_roaming_carrier_description_link, // text to modify (clickable)
                    // what to do when the object text is clicked
                    object : ClickableSpan()
                    {
                        override fun onClick(widget: View)
                        {
                            // Asks the host to create the fragment for tab 5001, passing false as
                            // the second argument.
                            listener?.createFragmentForTab(5001, false)
                        }
                    })
        }
    }

    override fun getScreenTag(): String? = "s0"

    /**
     * newInstance only attaches the bundle as arguments, and nothing in this fragment reads them.
     */
    class Factory
    {
        companion object
        {
            fun newInstance(bundle: Bundle): OfflineRoamingPartnerHelpFragment {
                val roamingFrag = OfflineRoamingPartnerHelpFragment()
                roamingFrag.arguments = bundle
                return roamingFrag
            }
        }
    }
}
