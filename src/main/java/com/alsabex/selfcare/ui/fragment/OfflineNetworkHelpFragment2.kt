/*
 * Shows a static help screen for buying an offline roaming network plan. The layout is inflated in
 * onCreateView and filled in onViewCreated. That means a header string, a sub-header that is
 * either plain resource text or styled text with bold parts and a clickable link, and a hidden
 * footer. The link opens another tab through the FragmentFactory captured in onAttach.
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
import androidx.recyclerview.widget.RecyclerView
import app.ui.FragmentFactory
import com.alsabex.selfcare.util.SpannableTextFactory
import com.kddi.kdla.jp.R

class OfflineNetworkHelpFragment2 : BaseFragment() {

    private var listener: FragmentFactory? = null
    private lateinit var headerView: TextView
    private lateinit var subHeaderView: TextView
    private lateinit var footerView: TextView

    override fun getInitialMessage(): String {
        // Returns the class's simple name, "OfflineNetworkHelpFragment2".
        return OfflineNetworkHelpFragment2::class.java.getSimpleName()
    }

    override fun getToolbarTitle(): String {
        return getString(R.string.offline_roaming_menu_setup)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast leaves listener null when the host does not implement FragmentFactory, and
        // the link then does nothing.
        listener = context as? FragmentFactory
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return LayoutInflater.from(container?.context).inflate(R.layout.cc_fragment_offline_network_help_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        headerView = view.findViewById(R.id.tvHeader)
        subHeaderView = view.findViewById(R.id.tvSubHeader)
        footerView = view.findViewById(R.id.tvFooter)
        val recyclerView: RecyclerView = view.findViewById(R.id.rvNetworkHelp)

        headerView.text = this.getString(R.string.offline_roaming_network_purchase_help_header)
        // LinkMovementMethod is what lets the ClickableSpan in the styled text receive taps.
        subHeaderView.movementMethod = LinkMovementMethod.getInstance()
        // Only the SG build shows the styled text with the compatibility link
        subHeaderView.text = if ("jp".equals("sg", true)) {
            // The two bold strings and the link string are styled within the sub-header resource
            // text. Tapping the link asks the host for the fragment of tab 1014.
            SpannableTextFactory.createStyledClickableText(
                    subHeaderView.context,
                    R.string.offline_roaming_network_purchase_help_subheader,
                    arrayOf(R.string.offline_roaming_network_purchase_help_subheader_bold1,
                            R.string.offline_roaming_network_purchase_help_subheader_bold2).asList(),
                    R.string.offline_roaming_network_purchase_help_link,
                    object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            listener?.createFragmentForTab(1014, false)
                        }
                    })
        } else {
            // getText keeps any styling defined in the string resource, unlike getString.
            getText(R.string.offline_roaming_network_purchase_help_subheader)
        }
        // The footer view is looked up but hidden here.
        footerView.visibility = View.GONE
    }

    override fun getScreenTag(): String {
        return "t0"
    }

    companion object OfflineNetworkHelpFragmentFactory {

        fun newInstance(args: Bundle?): OfflineNetworkHelpFragment2 {
            val fragment = OfflineNetworkHelpFragment2()
            // Null args are stored as they are, giving a fragment without arguments.
            fragment.arguments = args
            return fragment
        }
    }

}
