/*
 * Shows one leaderboard group as a card holding a ListView of user rows, either cut to three rows
 * with a "show more" action or fully expanded. createView inflates a card or reuses one through an
 * ItemHolder tag, and updateViews builds a LeaderUserAdapter, sets the ListView height to fit its
 * rows and attaches a ViewClickHandler to the expand action. The adapter reverses a copy of the
 * user list, moves the current user's entry to the front and adds one row item per shown user,
 * choosing GoldenCircleListItem or LeaderboardListItem by isGoldenCircle. Only the first row
 * receives the group's position and its ticket count or bonus data; the rest get -1 in those
 * places.
 */
package app.leaderboard

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.addon.list.ItemAdapter
import app.addon.list.ItemRenderer
import com.alsabex.api.model.account.LeaderBoardModel
import com.alsabex.api.model.account.LeaderUserModel
import com.alsabex.selfcare.data.map.ViewClickHandler
import com.alsabex.selfcare.data.model.BaseDataModel
import com.alsabex.selfcare.ui.fragment.LeaderboardFragment2
import com.alsabex.selfcare.util.MiscUtils
import com.alsabex.selfcare.util.ViewUtils
import com.kddi.kdla.jp.R

class LeaderboardGroupView(context: Context,
                           val leaderBoardModel: LeaderBoardModel,
                           var expandListener: LeaderboardFragment2.OnLeaderboardItemClickListener?,
                           val isGoldenCircle: Boolean) :
    ItemRenderer() {
    val context: Context
    var holder: ItemHolder? = null
    /**
     * False for the primary constructor and true for the secondary one. It chooses between the
     * three-row limit and the full list.
     */
    var expanded = false

    constructor(context: FragmentActivity,
                leaderBoardModel: LeaderBoardModel,
                isGoldenCircle: Boolean) : this(context, leaderBoardModel, null, isGoldenCircle) {
        // Builds a group that is expanded from the start and has no expand listener.
        expanded = true
    }

    init {
        this.context = context
    }

    public override fun getViewType(): Int {
        return R.layout.leaderboard_details_group_cardview
    }

    /**
     * Follows the same inflate-or-reuse rule as the row items: a second call with no convertView
     * returns the existing root without calling updateViews. A convertView's tag must be this
     * class's ItemHolder.
     */
    public override fun createView(convertView: View?,
                                   layoutInflater: LayoutInflater?,
                                   parent: ViewGroup?): View {
        if (convertView == null) {
            if (holder == null) {
                val v = layoutInflater?.inflate(R.layout.leaderboard_details_group_cardview, parent,
                        false)
                holder = if (v == null) null else ItemHolder(v)
                v?.tag = holder
                updateViews()
            }
        } else {
            holder = convertView.tag as ItemHolder
            updateViews()
        }
        return holder!!.root
    }

    public override fun bindData(data: BaseDataModel?) {}

    fun updateViews() {
        val model = leaderBoardModel
        // When MiscUtils.isListEmpty reports an empty list, no adapter, height or expand action is
        // set.
        if (MiscUtils.isListEmpty(model.leaderUserList)) return
        val size: Int = model.leaderUserList.size
        val isExpanded: Boolean = expanded
        // The limit passed to the adapter, which caps the rows at this count.
        val shouldShow = if (isExpanded) size else 3
        val adapter = LeaderUserAdapter(context, leaderBoardModel,
                        shouldShow, expanded, isGoldenCircle)
        holder?.listView?.adapter = adapter
        if (holder != null) {
            val listView = holder!!.listView
            val group = holder
            val params = listView.layoutParams
            val ctx = context
            var itemsToShow: Int = size
            if (!isExpanded) {
                itemsToShow =
                    if (size > 3) 3 else size
                if (itemsToShow > 0) {
                    val text =
                        ctx.getString(R.string.leaderboard_show_more, (size - itemsToShow).toString())
                    group?.expandText?.text = text
                }
            }
            // Each row is counted as 72dp, plus one divider between each pair of rows. For 3 rows:
            // three times dpToPx(72) plus two divider heights. The list is non-empty here, so
            // itemsToShow is at least 1.
            val groupHeight =
                ViewUtils.dpToPx(72.0f, ctx) * itemsToShow + listView.dividerHeight * (itemsToShow - 1)
            params.height = groupHeight
            listView.layoutParams = params
        }
        // The show-more action appears only when there are more than three users and the group is
        // collapsed.
        val shouldShowMore = size > 3 && !isExpanded
        holder?.expandAction?.visibility = if(shouldShowMore) View.VISIBLE else View.GONE
        // The listener is set again on every updateViews call, whether or not the action is
        // visible.
        holder?.expandAction?.setOnClickListener(ViewClickHandler(9, this))
    }

    inner class ItemHolder(val root: View) {
        val listView: ListView = root.findViewById<View>(R.id.leaders_group_list_view) as ListView
        val expandAction: View = root.findViewById(R.id.group_expand_action)
        val expandText: TextView = root.findViewById<View>(R.id.group_expand_action_text) as TextView
    }

    /**
     * The constructor parameters shadow the outer class's properties of the same names, so this
     * block reads the values passed in.
     */
    inner class LeaderUserAdapter(context: Context,
                                  leaderBoardModel: LeaderBoardModel,
                                  limit: Int,
                                  expanded: Boolean,
                                  isGoldenCircle: Boolean) : ItemAdapter(context) {
        init {
            // A copy of the model's list is reordered, so leaderBoardModel keeps its original
            // order.
            val leaderUserList = leaderBoardModel.leaderUserList.toMutableList()
            if (!MiscUtils.isListEmpty(leaderUserList)) {
                // Reversing puts the last entry of the model's list first. Example: [A, B(self),
                // C] becomes [C, B, A], and the self move then gives [B, C, A].
                leaderUserList.reverse()
                val position: Int = leaderBoardModel.position
                val bonusDataGb: Double = leaderBoardModel.bonusDataGb
                var itemCount: Int = leaderUserList.size
                if (itemCount > 1) {
                    // Move the current user's entry to the top of the list
                    var selfIndex = -1
                    var i = 0
                    val length: Int = leaderUserList.size

                    while (i < length) {
                        // Only the first entry flagged self is moved.
                        if (leaderUserList[i].self) {
                            selfIndex = i
                            break
                        }
                        i++
                    }
                    if (selfIndex != -1) leaderUserList.add(0, leaderUserList.removeAt(selfIndex))
                }
                // Capping happens after the self move, so a self entry is always among the shown
                // rows. Example: 5 users with limit 3 gives 3 rows.
                if (itemCount >= limit) itemCount = limit
                if (isGoldenCircle) {
                    for (i in 0 until itemCount) {
                        val model: LeaderUserModel? = leaderUserList[i]
                        // The first row carries the group's position as its rank together with the
                        // ticket count; every other row gets -1 for both.
                        if (i == 0) this.addItem(GoldenCircleListItem(context, position,
                                leaderBoardModel.ticketCount, position, model, expanded))
                        else
                            this.addItem(GoldenCircleListItem(context, -1,
                                    -1, position, model, expanded))
                    }
                } else {
                    for (i in 0 until itemCount) {
                        val model = leaderUserList[i]
                        // The first row carries the position and bonusDataGb, and later rows get
                        // -1 and -1.0.
                        if (i == 0) this.addItem(LeaderboardListItem(context, position,
                                bonusDataGb, position, model, expanded))
                        else
                            this.addItem(LeaderboardListItem(context, -1,
                                    -1.0, position, model, expanded))
                    }
                }
            }
        }
    }
}
