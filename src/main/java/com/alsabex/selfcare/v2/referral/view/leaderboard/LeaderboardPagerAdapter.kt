package com.alsabex.selfcare.v2.referral.view.leaderboard

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.h0_2
import com.alsabex.selfcare.v2.referral.model.LeadersDetails

class LeaderboardPagerAdapter(
    fm: FragmentManager,
    private val leaders: List<LeadersDetails>
): h0_2(fm, 1) {

    private val fragmentList = arrayListOf<Fragment>()

    /**
     * One page per LeadersDetails entry; titles come from the same list.
     */
    override fun getCount(): Int {
        return leaders.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return leaders[position].title
    }

    /**
     * Fragments are cached by position. Because new ones are appended, positions must first be
     * requested in order from 0 for each index to match its position.
     */
    override fun getItem(position: Int): Fragment {
        // Lazy initialisation
        return if (fragmentList.size >= position + 1) {
            fragmentList[position]
        } else {
            val fragment = LeadersListFragment.newInstance(leaders[position])
            fragmentList.add(fragment)
            fragment
        }
    }
}
