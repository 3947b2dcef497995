/*
 * Shows the chat history of one Zendesk ticket. A new instance gets its ticket through the bundle
 * passed to Factory.newInstance. onCreateView binds the views; onViewCreated registers observers
 * on the injected view model's chatHistory and error LiveData, then asks the view model to fetch
 * history for the ticket's id. The observers use viewLifecycleOwner, so they stop when the view is
 * destroyed.
 */
package com.alsabex.selfcare.ui.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.api.model.account.ZendeskTicketModel
import com.alsabex.selfcare.discover.dailypack.DailyPackEventObserver
import com.alsabex.selfcare.faq.viewmodel.ZendeskTicketChatHistoryViewModel
import com.alsabex.selfcare.sweetner.circlesinfinite.view.BaseFragmentObserver
import com.kddi.kdla.jp.R
import org.koin.android.ext.android.inject
import app.ui.FragmentFactory

class ZendeskTicketChatHistoryFragment : BaseFragment() {

    var callback: FragmentFactory? = null
    private val viewModel by inject<ZendeskTicketChatHistoryViewModel>()

    lateinit var tvTicketID: TextView
    lateinit var progressBar: ProgressBar
    lateinit var chatHistoryList: RecyclerView

    override fun getInitialMessage() = this::class.java.simpleName

    override fun getToolbarTitle() = getString(R.string.zendesk_ticket_history_title)

    override fun getScreenTag() = "ZendeskTicketChatHistoryFragment"

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // The hosting activity must implement FragmentFactory, otherwise this cast throws
        // ClassCastException on attach.
        callback = activity as FragmentFactory
    }

    /**
     * The bundle should carry a ZendeskTicketModel under zendeskTicket, which onViewCreated
     * requires.
     */
    object Factory {
        fun newInstance(bundle: Bundle?): ZendeskTicketChatHistoryFragment {
            val pack = ZendeskTicketChatHistoryFragment()
            pack.arguments = bundle
            return pack
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = LayoutInflater.from(container?.context).inflate(R.layout.cc_fragment_help_support_ticket_chat_history_listview, container, false)

        tvTicketID = view.findViewById(R.id.tvTicketID)
        progressBar = view.findViewById(R.id.progressBar)
        chatHistoryList = view.findViewById(R.id.rvTicketChatHistory)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both observers are registered before the fetch starts.
        viewModel.chatHistory.observe(viewLifecycleOwner, DailyPackEventObserver(5, this))
        viewModel.error.observe(viewLifecycleOwner, BaseFragmentObserver(this, 2))

        // A missing argument or a wrong type makes this cast throw, since the safe call yields
        // null and the target type is non-null.
        val ticketItem = arguments?.getSerializable("zendeskTicket") as ZendeskTicketModel

        tvTicketID.text = getString(R.string.zendesk_ticket_id)  + ": " + ticketItem.id
        tvTicketID.visibility = View.GONE

        // A null ticket id is sent as an empty string.
        viewModel.fetchTicketsChatHistory(ticketItem.id.orEmpty())
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
