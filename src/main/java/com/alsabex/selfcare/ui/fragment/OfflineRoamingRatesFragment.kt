/*
 * Shows offline roaming rates for top countries. onViewCreated binds three views and builds a
 * footer whose link span asks the FragmentFactory callback for tab 5001. It routes taps on the
 * rates view through ActionClickListener and fills a vertical, divided list from the top_countries
 * string array. onAttach sets the callback only if the host context implements FragmentFactory;
 * otherwise link taps do nothing.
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
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.FragmentFactory
import com.alsabex.selfcare.dashboard.telco.view.dialog.ActionClickListener
import com.alsabex.selfcare.ui.fragment.OfflineRoamingRatesAdapter.RoamingCarrier
import com.alsabex.selfcare.util.SpannableTextFactory
import com.kddi.kdla.jp.R

class OfflineRoamingRatesFragment : BaseFragment() {

    companion object {
        /**
         * The given bundle becomes the fragment's arguments as is.
         */
        fun newInstance(bundle: Bundle): OfflineRoamingRatesFragment {
            val fragment = OfflineRoamingRatesFragment()
            fragment.arguments = bundle
            return fragment
        }

        private const val ZERO = 0
    }

    override fun getScreenTag(): String {
        return "OfflineRoamingRatesFragment"
    }

    /**
     * These lateinit views are assigned in onViewCreated; reading them earlier throws.
     */
    lateinit var offlineRoamingRates: TextView

    lateinit var offlineRoamingRatesFooter: TextView

    lateinit var offlineRoamingRatesList: RecyclerView

    var callback: FragmentFactory? = null

    override fun getToolbarTitle(): String {
        return getString(R.string.screen_country)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates through the fragment's context instead of the supplied inflater, without
        // attaching to the container.
        return LayoutInflater.from(context).inflate(R.layout.cc_fragment_offline_network_rates_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        offlineRoamingRates = view.findViewById(R.id.offlineRoamingRates)
        offlineRoamingRatesFooter = view.findViewById(R.id.offlineRoamingRatesFooter)
        offlineRoamingRatesList = view.findViewById(R.id.offlineRoamingRatesList)

        // LinkMovementMethod is needed for the ClickableSpan in the footer to receive taps.
        offlineRoamingRatesFooter.movementMethod = LinkMovementMethod.getInstance()
        offlineRoamingRatesFooter.text = SpannableTextFactory.createClickableText(offlineRoamingRatesFooter.context,
                R.string.offline_roaming_rates_footer_full,
                R.string.offline_roaming_rates_footer_link,

                object : ClickableSpan() {
                    override fun onClick(p0: View) {
                        callback?.createFragmentForTab(5001, false)
                    }
                })

        offlineRoamingRates.setOnClickListener(ActionClickListener(3, this))

        val items = arrayListOf<RoamingCarrier>()

        // Each entry is split on ";", first part as country and second as rate. For example, "A;B"
        // gives country A and rate B. Every entry must contain a ";", and parts after the second
        // are ignored.
        for(data in resources.getStringArray(R.array.top_countries)){
            val cut = data.split(";")[0]
            val rate = data.split(";")[1]
            items.add(RoamingCarrier(cut, rate))
        }

        offlineRoamingRatesList.adapter = OfflineRoamingRatesAdapter(items)
        offlineRoamingRatesList.layoutManager = LinearLayoutManager(offlineRoamingRatesList.context, RecyclerView.VERTICAL, false)
        offlineRoamingRatesList.addItemDecoration(DividerItemDecoration(offlineRoamingRatesList.context, DividerItemDecoration.VERTICAL))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement FragmentFactory leaves callback null.
        callback = context as? FragmentFactory
    }

    override fun getInitialMessage(): String {
        return "OfflineRoamingRatesFragment"
    }
}
