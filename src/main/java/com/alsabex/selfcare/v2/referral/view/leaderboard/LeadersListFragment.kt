/*
 * Shows one leaderboard list. newInstance packs a LeadersDetails into the arguments, onCreateView
 * inflates the data-binding layout, and onViewCreated reads the details back, fills a vertical
 * RecyclerView through LeaderboardAdapter and then sets the empty-message and info texts. Fragment
 * lifecycle order runs onCreateView first, so binding is assigned before onViewCreated uses it.
 */
package com.alsabex.selfcare.v2.referral.view.leaderboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.alsabex.selfcare.util.SpacingItemDecoration
import com.alsabex.selfcare.v2.referral.model.LeadersDetails
import com.kddi.kdla.jp.R
import app.ui.binding.FragmentLeadersListBinding

class LeadersListFragment : Fragment() {
    lateinit var binding: FragmentLeadersListBinding
    lateinit var _adapter: LeaderboardAdapter
    var details: LeadersDetails? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_leaders_list, container,
            false, null)
        binding.setFragment(this)
        return binding.root;
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The key must match the one newInstance writes. Without arguments or that key, details
        // stays null, which gives an empty list and no texts.
        details = arguments?.getParcelable("leaders_details")
        _adapter = LeaderboardAdapter()

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = _adapter
            addItemDecoration(SpacingItemDecoration(0f, 8f, 0f, 0f))
            addItemDecoration(DividerItemDecoration(context,
                (layoutManager as LinearLayoutManager).orientation))
        }
        // If details or leaders is null, the adapter gets an empty list instead of null.
        _adapter.items = details?.leaders ?: emptyList()
        _adapter.notifyDataSetChanged()

        // With a message and no leaders, show the message instead of the list
        if (!details?.emptyMessage.isNullOrEmpty()) {
            // The list is hidden only when it is empty, so a message with three leaders leaves the
            // list visible and the message unset.
            if ((details?.leaders?.size ?: 0) == 0) {
                binding.emptyMessageText.text = details?.emptyMessage
                binding.emptyMessageText.visibility = View.VISIBLE
                binding.recyclerView.visibility = View.GONE
            }
        }

        // The info text is shown whenever info is non-null, even if it is empty.
        details?.info?.let {
            binding.infoText.text = it
            binding.infoText.visibility = View.VISIBLE
        }

    }

    companion object {
        const val INITIAL_INDEX = 0

        /** One tab's list: the details travel in the arguments that onViewCreated reads. */
        fun newInstance(details: LeadersDetails?) = LeadersListFragment().apply {
            arguments = Bundle().apply { putParcelable("leaders_details", details) }
        }
    }
}
