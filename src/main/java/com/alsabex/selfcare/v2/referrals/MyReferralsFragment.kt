/*
 * Shows the user's referral summary and the friends they referred. onViewCreated observes the view
 * model's referrals LiveData first and only then asks it to load, so the page that arrives gets
 * drawn. Each emitted page rewrites the three summary texts and rebuilds the friend rows from
 * scratch.
 */
package com.alsabex.selfcare.v2.referrals

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.ui.referrals.ReferralsViewModel
import com.kddi.kdla.jp.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * My referrals (deep link my/referrals, screen 15004, opened by the referral page's referred-friends
 * card): the summary and the friends the user referred, as ReferralsViewModel.getMyReferrals loads
 * them from raas/pages/my_referrals; each friend is a leaderboard row (rank, name, points).
 */
class MyReferralsFragment : BaseFragment() {
    private val viewModel: ReferralsViewModel by viewModel()

    override fun getScreenTag() = "MyReferralsFragment"

    override fun getInitialMessage() = "MyReferralsFragment"

    override fun getToolbarTitle(): String = getString(R.string.screen_referral_list)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_my_referrals, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val friends = view.findViewById<LinearLayout>(R.id.referred_friends)
        // Tied to the view's lifecycle, so the observer stops when the view is destroyed and a new
        // view registers afresh.
        viewModel.referrals.observe(viewLifecycleOwner) { page ->
            page.referredFriendsSummary?.let {
                view.findViewById<TextView>(R.id.title).text = it.title
                view.findViewById<TextView>(R.id.sub_title).text = it.subtitle
                view.findViewById<TextView>(R.id.description).text = it.description
            }
            // Each page rebuilds the list, so a second emission does not add the friends twice.
            friends.removeAllViews()
            page.referredFriendsDetails.orEmpty().forEach { friend -> // absent while no friend has joined
                val row = layoutInflater.inflate(R.layout.item_leader_list, friends, false)
                // A missing rank sets null, which shows as empty text.
                row.findViewById<TextView>(R.id.leader_rank).text = friend.rank?.toString()
                row.findViewById<TextView>(R.id.leader_name).text = friend.name
                row.findViewById<TextView>(R.id.leader_points).text = friend.points
                friends.addView(row)
            }
        }
        // Called after observing, so the page it loads reaches the observer above.
        viewModel.getMyReferrals()
    }
}
