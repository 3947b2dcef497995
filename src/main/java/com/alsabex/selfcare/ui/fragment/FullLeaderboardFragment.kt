/*
 * Shows a full leaderboard screen built from a LeaderBoardModel passed in the fragment arguments.
 * onCreateView reads the arguments and builds the view holder. When a model is present and the
 * activity is alive, it attaches an adapter whose single row is a LeaderboardGroupView. The
 * toolbar title reads the same model, so it shows the user's position only once the arguments have
 * been read.
 */
package com.alsabex.selfcare.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.RadioGroup
import androidx.fragment.app.FragmentActivity
import com.alsabex.api.model.account.LeaderBoardModel
import com.alsabex.selfcare.util.ViewUtils
import com.kddi.kdla.jp.R
import app.leaderboard.LeaderboardGroupView
import app.addon.list.ItemAdapter

class FullLeaderboardFragment : BaseFragment() {
    lateinit var mItemHolder: ItemHolder
    private var leaderBoardModel: LeaderBoardModel? = null
    private var isFromGoldenTicket: Boolean = false

    override fun getInitialMessage() = "Leaderboard Full"

    override fun getScreenTag() = "a0"

    override fun getToolbarTitle(): String {
        val title = getString(R.string.screen_leaderboard)
        // With no model or a null position, the plain screen title is returned; otherwise the
        // title and position fill the ranking format string.
        val position = leaderBoardModel?.position ?: return title
        return getString(R.string.leaderboard_title_user_in_ranking, title, position)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val item = inflater.inflate(R.layout.fragment_fullrank_leaderboard, container, false)

        mItemHolder = ItemHolder(item)

        // Arguments are read here rather than in onCreate, so the model and flag are set before
        // the adapter is built below.
        if (arguments != null) {
            leaderBoardModel = requireArguments().getSerializable("leader_model") as LeaderBoardModel?
            isFromGoldenTicket = requireArguments().getBoolean("is_from_golden_ticket_entry")
        }

        // Local copies let the null check smart-cast the mutable properties.
        val leaderBoard = leaderBoardModel
        val fromGoldenTicket = isFromGoldenTicket
        val activity = activity

        // If the model is missing or the activity is finishing, the list is left without an
        // adapter.
        if (leaderBoard != null && activity != null && !activity.isFinishing) {
            val leaderboardAdapter: LeaderboardAdapter? = leaderBoardModel?.let { LeaderboardAdapter(activity, it, fromGoldenTicket) }
            mItemHolder.leadersListView.adapter = leaderboardAdapter
            ViewUtils.setListViewHeight(mItemHolder.leadersListView)
        }

        return mItemHolder.root
    }

    inner class ItemHolder(val root: View) {
        val leadersListView: ListView = root.findViewById(R.id.leaders_list_view) as ListView

        /**
         * The tab group is hidden whenever a holder is built.
         */
        init {
            val group = root.findViewById(R.id.leaderboard_details_cardview_tabs) as RadioGroup
            group.visibility = View.GONE
        }
    }

    inner class LeaderboardAdapter(activity: FragmentActivity, leaderBoardModel: LeaderBoardModel, fromGoldenTicket: Boolean) : ItemAdapter(activity) {
        init {
            addItem(LeaderboardGroupView(activity, leaderBoardModel, fromGoldenTicket))
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
