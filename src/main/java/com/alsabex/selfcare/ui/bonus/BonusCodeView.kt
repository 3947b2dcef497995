/*
 * Renders a bonus card with a compact usage summary and a history list, rebuilding both from a
 * BonusScreenDataModel. onBindContent binds the view holders to the inflated layout and then calls
 * refreshCards, which bindData also calls after swapping in a new model. refreshCards fills the
 * left and total texts, draws the used-against-total graph, replaces the history adapter and
 * resizes the expanded card. BonusHistoryAdapter sorts the history, lists non-referral bonuses one
 * by one and puts referral bonuses last, either as their own row or folded into one summary row. A
 * tip is scheduled on each refresh until a user guide preference flag is set.
 */
package com.alsabex.selfcare.ui.bonus

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import app.addon.list.ItemAdapter
import app.addon.list.ItemRenderer
import app.banner2.BaseCardView
import com.bumptech.glide.Glide
import com.alsabex.api.model.account.BonusHistoryModel
import com.alsabex.api.model.account.BonusType
import com.alsabex.api.model.account.UnitType
import com.alsabex.quilt.adapter.cadapters.ButtonClickListener
import com.alsabex.selfcare.core.di.GlideRequestManager
import com.alsabex.selfcare.data.local.application.NotificationPreferences
import com.alsabex.selfcare.data.local.application.UserGuidePreferences
import com.alsabex.selfcare.data.model.BaseDataModel
import com.alsabex.selfcare.data.model.BonusScreenDataModel
import com.alsabex.selfcare.ui.fragment.BonusFragment
import com.alsabex.selfcare.ui.widget.CustomDataGraph
import com.alsabex.selfcare.ui.widget.CustomGroupTextView
import com.alsabex.selfcare.util.MiscUtils
import com.alsabex.selfcare.util.UsageFormatter
import com.alsabex.selfcare.util.ViewUtils
import com.kddi.kdla.jp.R
import logging.AppLogger
import org.koin.java.KoinJavaComponent
import java.util.Collections
import java.util.Date

/**
 * bonusData is replaced on each accepted bindData, and refreshCards always reads the current
 * value, so the card shows whichever model arrived last.
 */
class BonusCodeView(context: Context, var bonusData: BonusScreenDataModel) : BaseCardView(context) {

    /**
     * Holds the compact usage views found in the card's root view; root is kept so the tip task
     * can be posted on it.
     */
    class MinimizedCardHolder(view: View) {
        val graph: CustomDataGraph
        val totalHolder: MiniDataTotalHolder = MiniDataTotalHolder(view.findViewById(R.id.mini_data_total))
        val root: View

        init {
            graph = view.findViewById(R.id.graphview_container)
            root = view
        }
    }

    /**
     * Looks up the text views of the total block and styles their green, bold prefixes once at
     * construction, so later refreshes only set text.
     */
    class MiniDataTotalHolder(view: View) {
        val typeInfoText: TextView
        val leftInfoText: CustomGroupTextView
        val totalInfoText: CustomGroupTextView

        init {
            view.findViewById<View>(R.id.data_dot_indicator)
            leftInfoText = view.findViewById(R.id.data_left_info_text)
            typeInfoText = view.findViewById(R.id.data_type_info_text)
            totalInfoText = view.findViewById(R.id.total_info_text)

            leftInfoText.setPreTextColorRes(R.color.green)
            leftInfoText.setPreTextBold(true)
            totalInfoText.setPreTextColorRes(R.color.green)
            totalInfoText.setPreTextBold(true)
            totalInfoText.setTextColor(R.color.green)
            totalInfoText.setTextBold(true)
        }
    }

    /**
     * Holds the history list and the disclaimer under it, both looked up inside the small card
     * view rather than the card root.
     */
    class BonusListHolder(view: View) {
        val historyList: ListView
        val disclaimerText: TextView

        init {
            historyList = view.findViewById(R.id.bonus_history_list)
            disclaimerText = view.findViewById(R.id.bonus_disclaimer)
        }

    }

    /**
     * Both holders are lateinit and assigned in onBindContent; refreshCards reads them, so calling
     * it, directly or through bindData, before onBindContent throws
     * UninitializedPropertyAccessException.
     */
    lateinit var minimizedCard: MinimizedCardHolder
    lateinit var listCard: BonusListHolder

    /**
     * Stays null unless the constructing context implements BonusFragment.ItemsListener; it is
     * handed to the history adapter for row clicks.
     */
    var fragment: BonusFragment.ItemsListener? = null

    override fun getViewType(): Int {
        return R.layout.bonus_code_layout
    }

    override fun createView(view: View?, inflater: LayoutInflater?, group: ViewGroup?): View {
        return super.createView(view, inflater, group)
    }

    /**
     * Null and models of any other type are ignored, so the card keeps its previous data; an
     * accepted model is refreshed without animation before actions are bound.
     */
    override fun bindData(model: BaseDataModel?) {
        if (model != null && model is BonusScreenDataModel) {
            bonusData = model
            refreshCards(false)
            bindActions()
        }
    }

    override fun getTitle(): String {
        return ""
    }

    override fun isBonusCard(): Boolean {
        return true
    }

    override fun isClickable(): Boolean {
        return false
    }

    init {
        if (context is BonusFragment.ItemsListener) {
            fragment = context
        }
    }

    /**
     * Order matters: the holders must exist before refreshCards uses them, and this first refresh
     * animates the graph.
     */
    override fun onBindContent(view: View) {
        minimizedCard = MinimizedCardHolder(view)
        val svUsage = view.findViewById<View>(R.id.small_cardview)
        listCard = BonusListHolder(svUsage)

        refreshCards(true)
    }

    fun refreshCards(animate: Boolean) {
        // Without a usage model nothing is updated at all, including the tip, history list and
        // disclaimer.
        val dataUsages = bonusData.dataUsageModel ?: return

        if (minimizedCard.root != null) {
            val userGuidePreferences = UserGuidePreferences(context)
            // While the flag is unset, each refresh posts another tip task on the root view, to
            // run after 2000 ms.
            if (!userGuidePreferences.sharedPrefs.getBoolean("bonus_active_bonuses_tip", false)) {
                minimizedCard.root.postDelayed(BonusTipTask(this, userGuidePreferences), 2000)
            }
        }

        val isValid = true
        AppLogger.tag(TAG).log("updateDataOnMinimizedCardView isValid: $isValid")
        val usageData = dataUsages.bonus
        val totalHolder = minimizedCard.totalHolder
        totalHolder.typeInfoText.setTextColor(context.resources.getColor(R.color.circlesText_02))
        var format = context.resources.getString(R.string.data_type_total)
        totalHolder.typeInfoText.text = format
        // A missing bonus usage falls back to zero amounts shown in kilobytes. Example: used 300
        // and left 700 give a left text for 700 and a total text for 1000, both formatted in the
        // same unit.
        val unitType = usageData?.unitType ?: UnitType.kilobyte
        val strLeftValue = UsageFormatter.formatUsage(
            (usageData?.left ?: 0).toDouble(), unitType)
        val strTotalValue = UsageFormatter.formatUsage(
            (usageData?.let { it.used + it.left } ?: 0).toDouble(), unitType)
        val postFixText = context.getString(R.string.dashboard_remaning_data_postfix)

        format = context.getString(R.string.dashboard_remaining_data_postfix_format, strLeftValue, postFixText)
        totalHolder.leftInfoText.setPreText(format)
        totalHolder.totalInfoText.setText(strTotalValue)

        val totalData = dataUsages.bonus?.let { it.used + it.left } ?: 0
        // The graph's first value is the used amount, despite the name leftData, drawn against the
        // total; with used 300 and left 700 the range is 300 of 1000.
        val leftData = dataUsages.bonus?.used ?: 0

        val data = CustomDataGraph.GraphRange(
                leftData.toFloat(),
                context.resources.getColor(R.color.green),
                totalData.toFloat(),
                context.resources.getColor(R.color.green_light))

        val ranges = ArrayList<CustomDataGraph.GraphRange>()
        ranges.add(data)

        val canAnimate = true
        AppLogger.tag(TAG).log("updateDataUsesGraphView small: canAnimate : " + canAnimate)

        minimizedCard.graph.animateGraph(ranges, animate)

        // A new adapter is built on every refresh from the model's history, and the list height is
        // set only after the adapter is attached, since it depends on the new rows.
        val bonusHistoryAdapter = BonusHistoryAdapter(context, bonusData.bonusHistoryList, fragment)
        listCard.historyList.adapter = bonusHistoryAdapter
        ViewUtils.setListViewHeight(listCard.historyList)


        // Grow or shrink the expanded card to fit the refreshed content
        if (!collapsed) {
            val view = itemHolder.rootView
                    .findViewById<View>(R.id.large_cardview)

            if (view != null) {
                // Measuring with UNSPECIFIED specs on both axes gives the height the content wants
                // with no limit from the parent.
                view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                             View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))

                val currentHeight = view.height
                val measuredHeight = view.measuredHeight
                AppLogger.tag("BaseCardView")
                        .log("resizeBaseCardViewHeight : currentHeight : $currentHeight measuredHeight : $measuredHeight")
                // A zero current height is skipped, as there is nothing to animate from, and an
                // unchanged height needs no animation.
                if (currentHeight > 0 && currentHeight != measuredHeight) {
                    val resizeAnimation = ViewUtils.createHeightAnimator(view, currentHeight, measuredHeight)
                    resizeAnimation.start()
                }
            }
        }
        // The disclaimer shows only when at least one history entry has leaderboardIncluded set;
        // an empty history hides it.
        listCard.disclaimerText.visibility = if (bonusHistoryAdapter.leaderboardIncluded)
        {
            View.VISIBLE
        }
        else {
            View.GONE
        }
        listCard.disclaimerText.setText(R.string.bonus_card_disclaimer)
    }


    /**
     * Builds all rows once in its constructor; context must be non-null whenever the history has
     * entries, because it is force-unwrapped.
     */
    class BonusHistoryAdapter(context: Context?, bonusHistoryList: List<BonusHistoryModel>, fragment: BonusFragment.ItemsListener?)
    : ItemAdapter(context) {
        /**
         * Stays null when the history is empty; otherwise refers to the same list that was sorted.
         */
        var bonusHistory: List<BonusHistoryModel>? = null
        var leaderboardIncluded: Boolean = false

        init {
            if (!MiscUtils.isListEmpty(bonusHistoryList)) {
                // Sorts the caller's list in place by BonusHistoryModel's natural order, so the
                // screen model's list is reordered too and referral rows keep that order.
                Collections.sort(bonusHistoryList)
                bonusHistory = bonusHistoryList
                val totalReferralBonusData = ArrayList<BonusHistoryModel>()
                for (index in bonusHistoryList) {
                    val model = BonusHistoryListItem(context!!, index, false)
                    // Non-referral entries become rows at once in sorted order; referrals are held
                    // back so they always follow them.
                    if (index.bonusType !== BonusType.referral) {
                        addItem(model)
                    } else {
                        totalReferralBonusData.add(index)
                    }
                    // Latches to true: once any entry reports leaderboardIncluded, later entries
                    // cannot reset it.
                    if (!leaderboardIncluded) {
                        leaderboardIncluded = index.leaderboardIncluded
                    }
                }
                // A single referral is shown as an ordinary history row created with the flag set
                // to true; two or more collapse into one summary row.
                if (totalReferralBonusData.size == 1) {
                    val model = totalReferralBonusData[0]
                    addItem(BonusHistoryListItem(context!!, model, true))
                } else if (1 < totalReferralBonusData .size) {
                    val preferences = KoinJavaComponent.get<NotificationPreferences>(NotificationPreferences::class.java, null, null)
                    // Referrals added after this stored time count as new for the badge.
                    val timeStamp = preferences.getLong2("bonus_history_referrals_last_viewed")
                    val earliestDate = Date(timeStamp)
                    var totalReferralBonus = 0
                    var totalNewReferral = 0
                    var referralBonusToAdded = 0f
                    for (model in totalReferralBonusData) {
                        val data = model.bonusData
                        // Amounts are truncated to whole numbers before any adjustment.
                        var bonusData = data.amount.toInt()
                        // Small bonuses are counted with the adjustment; it is taken back below if the total stays small
                        if (bonusData < (BONUS_SIZE_ADJUSTMENT_THRESHOLD)) {
                            // Example: an amount of 1000 gives an adjustment of 24.0, so 1024 is
                            // counted and 24.0 is remembered.
                            val adjustment = bonusData * BONUS_DATA_ADJUSTMENT
                            referralBonusToAdded += adjustment
                            bonusData += adjustment.toInt()
                        }
                        totalReferralBonus += bonusData
                        if (model.bonusType === BonusType.referral && model.bonusAddedDate.compareTo(earliestDate) > 0) {
                            totalNewReferral++
                        }
                    }
                    // Example: two referrals of 1000 count as 2048 with 48.0 remembered; 2048 is
                    // below the threshold, so the shown total becomes 2000. A total that reaches
                    // the threshold keeps its adjustments.
                    if (totalReferralBonus < BONUS_SIZE_ADJUSTMENT_THRESHOLD) {
                        totalReferralBonus -= referralBonusToAdded.toInt()
                    }
                    // The summary row's icon uses the first referral in sorted order.
                    val bonusId = totalReferralBonusData[0].bonusImageId
                    addItem(object : ItemRenderer() {
                        // Reassigned on every createView call, either to a new holder or to the
                        // one stored in the recycled view's tag.
                        private var holder: ItemHolder? = null
                        override fun getViewType(): Int {
                            return R.layout.bonus_history_list_item_total_referrals
                        }

                        // All content is set here from values captured when the adapter was built,
                        // which is why bindData has nothing to do.
                        override fun createView(view: View?, inflater: LayoutInflater?, parent: ViewGroup?): View {
                            if (view == null) {
                                val rootView = inflater!!.inflate(R.layout.bonus_history_list_item_total_referrals, parent, false)
                                holder = ItemHolder(rootView)
                                rootView.tag = holder
                            } else {
                                holder = view.tag as ItemHolder
                            }
                            val bonusHistoryString = context!!.getString(R.string.bonus_history_list_referrals, totalReferralBonusData.size.toString())
                            holder!!.label.text = bonusHistoryString
                            holder!!.label.typeface = MiscUtils.getRobotoFont(true)

                            // The total is always formatted as kilobytes, whatever unit each
                            // referral's own data uses.
                            val bonusData = String.format("+ %s *", UsageFormatter.formatUsage(totalReferralBonus.toDouble(), UnitType.kilobyte))
                            holder!!.bonusDataText.text = bonusData
                            // The badge appears only when at least one referral is newer than the
                            // last viewed time.
                            if (0 < totalNewReferral) {
                                holder!!.badgeCount.visibility = View.VISIBLE
                                holder!!.badgeCount.text =
                                        context.getString(R.string.bonus_history_list_referrals_new_label,
                                                          totalNewReferral.toString())
                            } else {
                                holder!!.badgeCount.visibility = View.GONE
                            }

                            // With an empty base URL, null is loaded so only the referral
                            // placeholder icon shows.
                            val imageBaseUrl = BonusHistoryListItem.ICON_BASE_URL
                            (Glide.with(holder!!.image) as GlideRequestManager)
                                    .load(if (!TextUtils.isEmpty(imageBaseUrl)) imageBaseUrl + bonusId else null)
                                    .placeholder(BonusHistoryListItem.BonusIconMapper.getIconResId(BonusType.referral))
                                    .into(holder!!.image)

                            // Clicks pass the listener, which may be null, and the full referral
                            // list to ButtonClickListener.
                            holder!!.root.setOnClickListener(ButtonClickListener(fragment, 3, totalReferralBonusData))
                            return holder!!.root
                        }

                        override fun bindData(model: BaseDataModel?) {

                        }

                        // Views are looked up once per inflated row and reused through the view's
                        // tag.
                        inner class ItemHolder(itemView: View) {
                            val label: TextView
                            val bonusDataText: TextView
                            val image: ImageView
                            val badgeCount: TextView
                            val root: View

                            init {
                                label = itemView.findViewById(R.id.bonus_history_list_item_total_referrals_label)
                                bonusDataText = itemView.findViewById(R.id.bonus_history_list_item_total_referrals_bonus_data)
                                image = itemView.findViewById(R.id.bonus_history_list_item_total_referrals_image)
                                badgeCount = itemView.findViewById(R.id.bonus_history_list_item_total_referrals_notification_badge_count)
                                root = itemView
                            }
                        }
                    })
                }
            }
        }
    }

    /**
     * Used by the adapter's referral total: amounts under the threshold get the adjustment
     * fraction added, which is removed again if the summed total stays under it.
     */
    companion object {
        private val TAG = "BonusCardView"
        private val BONUS_DATA_ADJUSTMENT = 0.024f
        private val BONUS_SIZE_ADJUSTMENT_THRESHOLD = 1.024E6f
    }
}
