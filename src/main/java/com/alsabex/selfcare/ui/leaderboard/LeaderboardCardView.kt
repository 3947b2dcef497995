/*
 * Renders the leaderboard card. It inflates its layout once and keeps the looked-up views in an
 * ItemHolder. It fills the list with an adapter built from either the top-referrers list or the
 * golden-circle list, depending on which radio tab is checked. After each bind it resizes the
 * list, reports the checked tab to tabListener, and installs a TabCheckedListener that carries the
 * same data.
 */
package com.alsabex.selfcare.ui.leaderboard

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import app.addon.list.ItemAdapter
import app.addon.list.ItemRenderer
import app.leaderboard.LeaderboardGroupView
import app.leaderboard.TabCheckedListener
import com.alsabex.api.model.account.LeaderBoardModel
import com.alsabex.selfcare.data.model.BaseDataModel
import com.alsabex.selfcare.data.model.LeaderBoardScreenData
import com.alsabex.selfcare.ui.fragment.LeaderboardFragment2.OnLeaderboardItemClickListener
import com.alsabex.selfcare.ui.widget.HomeListView
import com.alsabex.selfcare.util.MiscUtils
import com.alsabex.selfcare.util.ViewUtils
import com.kddi.kdla.jp.R
import java.util.Collections

/**
 * Card showing the leaderboard list with its tabs.
 */
class LeaderboardCardView(
    val context: Context,
    val leaderBoardData: LeaderBoardScreenData,
    val expandListener: OnLeaderboardItemClickListener,
    val tabListener: OnTabSelectedListener
) : ItemRenderer() {

    /**
     * Null until the first successful inflate; after that it is reused, or replaced by the holder
     * tagged on a recycled view.
     */
    var holder: ItemHolder? = null

    /**
     * Overrides the method to get the view type.
     * @return The viewType.
     */
    override fun getViewType(): Int = R.layout.leaderboard_details_cardview

    /**
     * Responsible for creating the view of the card.
     * @param parent The Parent view.
     */
    override fun createView(convertView: View?, inflater: LayoutInflater?, parent: ViewGroup?): View {
        val data = leaderBoardData
        if (convertView == null) {
            // When there is no convertView but a holder already exists, the existing root is
            // returned without rebinding.
            if (holder == null) {
                val view = inflater?.inflate(R.layout.leaderboard_details_cardview, parent, false)
                holder = view?.let { ItemHolder(it) }
                view?.setTag(holder)
                bindData(data)
            }
        } else {
            // A recycled view must carry an ItemHolder tag, or this cast throws.
            holder = convertView.tag as ItemHolder
            bindData(data)
        }
        // Throws if the first call had a null inflater, because then no holder was created.
        return holder!!.root
    }

    /**
     * Delegates to update views with latest data.
     * @param data The data to bind.
     */
    override fun bindData(data: BaseDataModel?) {
        if (data !is LeaderBoardScreenData) return

        // data is smart-cast here, so this calls the LeaderBoardScreenData overload rather than
        // itself.
        bindData(data)
    }

    /**
     * Fills the list for the checked tab and listens for tab changes.
     */
    fun bindData(data: LeaderBoardScreenData) {
        val tabs = holder?.tabs
        val topRefsChecked =
            holder != null && tabs != null && tabs.checkedRadioButtonId == R.id.leaderboard_details_cardview_tabs_top_referrers

        // If neither tab is checked, checkedRadioButtonId is -1 and no branch matches, so the list
        // keeps its previous adapter.
        when {
            topRefsChecked -> {
                val adapter = LeaderboardListAdapter(
                    context,
                    data.leaderBoardList,
                    expandListener,
                    false
                )
                holder?.listView?.adapter = adapter
            }

            holder?.tabs?.checkedRadioButtonId == R.id.leaderboard_details_cardview_tabs_golden_circle -> {
                val adapter = LeaderboardListAdapter(
                    context,
                    data.goldenCircleLeaderBoardList,
                    expandListener,
                    true
                )
                holder?.listView?.adapter = adapter
            }
        }

        holder?.apply {
            // Recomputes the list height after the adapter may have changed.
            ViewUtils.setListViewHeight(listView)
            val checkedButtonId = this.tabs.checkedRadioButtonId
            // Reports the current tab, or -1 if none is checked, each time data is bound.
            tabListener.onTabSelected(checkedButtonId)
        }

        // Replaced on every bind so the listener always holds the latest data.
        holder?.tabs?.setOnCheckedChangeListener(TabCheckedListener(this, data))
    }

    /**
     * Inner, so each holder keeps a reference to its renderer; the view lookups run once per
     * inflated view.
     */
    inner class ItemHolder(view: View) {
        val root: View = view
        val listView: HomeListView = view.findViewById(R.id.leaders_list_view)
        val tabs: RadioGroup = view.findViewById(R.id.leaderboard_details_cardview_tabs)
        val topReferrersButton: RadioButton =
            view.findViewById(R.id.leaderboard_details_cardview_tabs_top_referrers)
        val goldenCircleButton: RadioButton =
            view.findViewById(R.id.leaderboard_details_cardview_tabs_golden_circle)
    }

    fun interface OnTabSelectedListener {
        fun onTabSelected(checkedButtonId: Int)
    }

    /**
     * Custom adapter to display leader board groups for a specific tab.
     */
    class LeaderboardListAdapter(
        context: Context,
        leaderBoardModelList: MutableList<LeaderBoardModel>,
        itemClickListener: OnLeaderboardItemClickListener?,
        isGoldenCircle: Boolean
    ) : ItemAdapter(context) {
            /**
             * Sorts the caller's list in place, which needs LeaderBoardModel to be Comparable.
             * When MiscUtils reports the list empty, no rows are added.
             */
            init {
                if (!MiscUtils.isListEmpty(leaderBoardModelList)) {
                    Collections.sort(leaderBoardModelList)
                    for (leaderBoardModel in leaderBoardModelList) {
                        // Adds one group row per model, in sorted order.
                        addItem(LeaderboardGroupView(context, leaderBoardModel, itemClickListener, isGoldenCircle))
                    }

                }
            }
        }

}
