package com.alsabex.selfcare.v2.referral.view.leaderboard

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.alsabex.selfcare.v2.referral.model.LeadersDetails

class LeaderboardPagerAdapter(
    fm: FragmentManager,
    private val leaders: List<LeadersDetails>
): FragmentPagerAdapter(fm, 1) {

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
     * Fragments are cached by position. Missing ones are appended in order from 0 so that each
     * index matches its position.
     */
    override fun getItem(position: Int): Fragment {
        // Lazy initialisation
        while (fragmentList.size <= position) {
            fragmentList.add(LeadersListFragment.newInstance(leaders[fragmentList.size]))
        }
        return fragmentList[position]
    }
}
