/*
 * Lists the support tickets passed in its arguments vertically through TicketListAdapter. The host
 * activity, stored as a FragmentContainer on attach, is handed to the adapter, and
 * TicketsFragmentFactory creates the fragment with its argument Bundle.
 */
package com.alsabex.selfcare.ui.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.api.model.account.ZendeskTicketModel
import com.kddi.kdla.jp.R
import app.ui.FragmentContainer

class TicketsFragment : BaseFragment() {

    lateinit var mContainer: FragmentContainer

    override fun getInitialMessage(): String {
        return javaClass.simpleName
    }

    override fun getToolbarTitle(): String {
        return context?.getString(R.string.zendesk_ticket_title) ?: "Tickets"
    }

    /**
     * The cast throws ClassCastException if the host is not a FragmentContainer. onAttach runs
     * before onCreateView, so mContainer is set before the adapter is built.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        mContainer = activity as FragmentContainer
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Expects a serializable List under "tickets_list". Missing arguments or a missing key
        // throw here, because null cannot be cast to a non-null List.
        val tickets: List<ZendeskTicketModel> = arguments?.getSerializable("tickets_list") as List<ZendeskTicketModel>
        val rootView: View? = LayoutInflater.from(container?.context)
            .inflate(R.layout.cc_fragment_help_support_tickets_listview, container, false)
        val recyclerView: RecyclerView? = rootView?.findViewById(R.id.ticket_recyclerview)
        val adapter = TicketListAdapter(context, mContainer, tickets)
        recyclerView?.setAdapter(adapter)
        // A vertical, non-reversed layout shows the tickets top to bottom in list order.
        recyclerView?.setLayoutManager(LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false))
        return rootView
    }

    override fun getScreenTag(): String {
        return "ZendeskTicketFrag"
    }

    object TicketsFragmentFactory {
        fun newInstance(args: Bundle?): TicketsFragment {
            val fragment: TicketsFragment = TicketsFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
