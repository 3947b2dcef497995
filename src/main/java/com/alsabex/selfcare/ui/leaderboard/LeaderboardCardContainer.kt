/*
 * Keeps one leaderboard card in an item list. When the list attaches or new data is bound, it adds
 * a LeaderboardCardView under CardIds.BOARD if none is present yet. The tab fragment passed to the
 * constructor becomes the card's tab-selection listener.
 */
package com.alsabex.selfcare.ui.leaderboard

import androidx.fragment.app.FragmentActivity
import app.addon.list.ItemListContainer
import com.alsabex.selfcare.data.model.BaseDataModel
import com.alsabex.selfcare.data.model.LeaderBoardScreenData
import com.alsabex.selfcare.ui.fragment.LeaderboardFragment2
import com.alsabex.selfcare.ui.fragment.LeaderboardFragment2.OnLeaderboardItemClickListener
import com.alsabex.selfcare.ui.leaderboard.LeaderboardCardView.OnTabSelectedListener

/**
 * Container holding the leaderboard card.
 */
class LeaderboardCardContainer(
    host: FragmentActivity,
    var leaderBoardData: LeaderBoardScreenData?,
    val expandListener: OnLeaderboardItemClickListener,
    tabFragment: LeaderboardFragment2
) : ItemListContainer(host) {

    val tabListener: OnTabSelectedListener = tabFragment

    override fun onListAttached() {
        // Add the item for the itemType.
        if (!hasItem(CardIds.BOARD))
            // The hasItem check means the card is built only once, with the data held at that
            // moment. leaderBoardData must be non-null the first time this runs, or the !! throws.
            addItem(
                CardIds.BOARD,
                LeaderboardCardView(context, leaderBoardData!!, expandListener, tabListener)
            )
    }

    /**
     * Binds the data to the list container.
     * @param data The leaderboard screen data.
     */
    override fun bindData(data: BaseDataModel?) {
        // A null value passes the cast, but a model of any other type throws ClassCastException.
        leaderBoardData = (data as LeaderBoardScreenData?)
        // Makes sure the card exists before super.bindData hands the data on.
        onListAttached()

        super.bindData(data)
    }

    enum class CardIds {
        INFO, BOARD
    }

}
