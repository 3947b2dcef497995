/*
 * Switches a leaderboard card between its top referrers and golden circle tabs. For the checked
 * tab it swaps the two buttons' text colors, gives the card's ListView a new
 * LeaderboardListAdapter built from that tab's list, tells the card's tabListener, and then
 * resizes the ListView through ViewUtils.setListViewHeight. Top referrers uses
 * screenData.leaderBoardList with a false flag, and golden circle uses goldenCircleLeaderBoardList
 * with true. Any other checked id changes nothing.
 */
package app.leaderboard

import android.content.Context
import android.widget.RadioGroup
import com.alsabex.selfcare.data.model.LeaderBoardScreenData
import com.alsabex.selfcare.ui.leaderboard.LeaderboardCardView
import com.alsabex.selfcare.util.ViewUtils
import com.kddi.kdla.jp.R
import androidx.core.content.ContextCompat

    /**
     * The screen data is fixed at construction, so every later switch reads its lists from this
     * same object.
     */
    class TabCheckedListener(
        val leaderboard: LeaderboardCardView,
        val screenData: LeaderBoardScreenData
    ) : RadioGroup.OnCheckedChangeListener {
        public override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
            val cardView = leaderboard
            val data = screenData
            val expandListener = cardView.expandListener
            val tabListener = cardView.tabListener
            val context: Context = cardView.context
            // The checked radio button's id selects which list, flag and colors are used.
            when (checkedId) {
                R.id.leaderboard_details_cardview_tabs_top_referrers -> {
                    cardView.holder?.let {
                        // The selected tab's button turns white and the other turns blue.
                        it.goldenCircleButton?.setTextColor(ContextCompat.getColor(context, R.color.blue))
                    }
                    cardView.holder?.let {
                        it.topReferrersButton?.setTextColor(ContextCompat.getColor(context, R.color.white))
                    }
                    cardView.holder?.listView?.let {
                        it.adapter = com.alsabex.selfcare.ui.leaderboard.LeaderboardCardView.LeaderboardListAdapter(
                            context,
                            data.leaderBoardList,
                            expandListener,
                            false
                        )
                    }
                    // The listener is told after the new adapter is in place, before the height is
                    // recalculated.
                    tabListener.onTabSelected(R.id.leaderboard_details_cardview_tabs_top_referrers)
                    // holder!! requires the card's holder to be non-null here. The golden circle
                    // branch resizes only when a holder and ListView exist.
                    ViewUtils.setListViewHeight(cardView.holder!!.listView)
                }
                R.id.leaderboard_details_cardview_tabs_golden_circle -> {
                    cardView.holder?.let {
                        it.goldenCircleButton?.setTextColor(ContextCompat.getColor(context, R.color.white))
                    }
                    cardView.holder?.let {
                        it.topReferrersButton?.setTextColor(ContextCompat.getColor(context, R.color.blue))
                    }
                    cardView.holder?.listView?.let {
                        it.adapter = com.alsabex.selfcare.ui.leaderboard.LeaderboardCardView.LeaderboardListAdapter(
                            context, data.goldenCircleLeaderBoardList,
                            expandListener, true
                        )
                    }
                    tabListener.onTabSelected(R.id.leaderboard_details_cardview_tabs_golden_circle)
                    cardView.holder?.listView?.let { ViewUtils.setListViewHeight(it) }
                }
            }
    }
}
