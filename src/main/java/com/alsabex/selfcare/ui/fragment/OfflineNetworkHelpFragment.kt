/*
 * Shows a troubleshooting guide for when no local or internet network is reachable. Once the view
 * is created it builds five help strings and hands them to OfflineHelpAdapter in a vertical list
 * with dividers. It also wires a send-report link. The host activity is captured in onAttach as a
 * FragmentFactory when it implements that interface, and the link asks it to open another screen.
 * A feature flag can hide the link.
 */
package com.alsabex.selfcare.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.FragmentFactory
import com.alsabex.selfcare.v2.secretprefs.FeatureFlags
import com.kddi.kdla.jp.R

/**
 * This fragment shows list of help guide to diagnose issue if no local or internet network.
 */

public class OfflineNetworkHelpFragment : BaseFragment() {

    private lateinit var recyclerView: RecyclerView
    private lateinit var tvSendReport: TextView

    /**
     * Null when the host activity does not implement FragmentFactory, in which case tapping the
     * report link does nothing.
     */
    var listener: FragmentFactory? = null


    companion object Factory {
        const val DEFAULT_VALUE11 = 0
        /**
         * Attaches the given bundle, which may be null, as the fragment arguments; nothing in this
         * fragment reads them.
         */
        @JvmStatic
        fun newInstance(args: Bundle?) : OfflineNetworkHelpFragment {
            val fragment = OfflineNetworkHelpFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getToolbarTitle(): String? = getString(R.string.troubleshooting_guide)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? FragmentFactory
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return LayoutInflater.from(container?.context)
                .inflate(R.layout.cc_fragment_offline_network_help_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tvSendReport = view.findViewById(R.id.tvSendReport)
        recyclerView = view.findViewById(R.id.rvNetworkHelp)

        // List order is display order; the adapter numbers these entries 1 to 5.
        val noNetworkHelps: ArrayList<CharSequence> = ArrayList()
        noNetworkHelps.add(getString(R.string.report_data_fragment_basic_troubleshooting_option12))
        noNetworkHelps.add(getString(R.string.report_data_fragment_basic_troubleshooting_option2))
        noNetworkHelps.add(getString(R.string.report_data_fragment_basic_troubleshooting_option3))
        noNetworkHelps.add(getString(R.string.report_data_fragment_basic_troubleshooting_option4))
        noNetworkHelps.add(getString(R.string.report_data_fragment_basic_troubleshooting_option5))

        recyclerView.adapter = OfflineHelpAdapter(noNetworkHelps)
        recyclerView.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        // The click listener below is still set when the link is hidden, but a GONE view cannot
        // receive taps.
        if (!FeatureFlags.getInstance().isNetworkDiagnosisEnabled()){
            tvSendReport.visibility = View.GONE
        }

        tvSendReport.setOnClickListener {
            // The manual diagnosis report (2058), as the merged listener ViewClickHandler 8 opens it.
            listener?.createFragmentForTab(2058, false)
        }
    }

    override fun getInitialMessage(): String? {
        return OfflineNetworkHelpFragment::class.java.simpleName
    }

    override fun getScreenTag(): String? = "l0"

}
