/*
 * Shows a full list of bonus history entries taken from the "referral_list" argument, and marks
 * referrals as viewed in NotificationPreferences. loadReferralList runs in onCreateView and again
 * in each onResume, each time building a new adapter and resizing the list view to fit.
 * markReferralsViewed runs on pause and on view destruction, so leaving the screen stores the
 * current time under two last-viewed keys and resets two unread counters to 0.
 */
package com.alsabex.selfcare.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.alsabex.api.model.account.BonusHistoryModel
import com.alsabex.selfcare.data.local.application.NotificationPreferences
import com.alsabex.selfcare.ui.bonus.BonusHistoryListItem
import com.alsabex.selfcare.ui.widget.HomeListView
import com.alsabex.selfcare.util.MiscUtils
import com.alsabex.selfcare.util.ViewUtils
import com.kddi.kdla.jp.R
import app.addon.list.ItemAdapter
import org.koin.java.KoinJavaComponent
import java.util.Calendar
import java.util.Collections
import java.util.TimeZone

class ReferralListFragment : BaseFragment() {

    override fun getInitialMessage(): String = "Leaderboard Full"

    override fun getScreenTag(): String = "n1"

    override fun getToolbarTitle(): String = getString(R.string.screen_referral_list)

    private lateinit var mItemHolder: ReferralListViewHolder
    /**
     * Stays null when there are no arguments or no "referral_list" entry, and then no adapter is
     * set.
     */
    private var referralList: List<BonusHistoryModel>?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.referral_list_full_fragment, container, false)
        mItemHolder = ReferralListViewHolder(rootView)
        loadReferralList()
        return mItemHolder.rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Also called from onPause, so both timestamps may be written twice when the view is torn
        // down, the second time with a later value.
        markReferralsViewed()
    }

    override fun onPause() {
        super.onPause()
        markReferralsViewed()
    }

    override fun onResume() {
        super.onResume()
        loadReferralList()
    }


    private fun markReferralsViewed() {
        // timeInMillis is milliseconds since the epoch, so this value is the same whatever time
        // zone the Calendar uses.
        val currentTime = Calendar.getInstance(TimeZone.getTimeZone("UTC")).timeInMillis
        KoinJavaComponent.get<NotificationPreferences>(NotificationPreferences::class.java).putLong("bonus_history_referrals_last_viewed", currentTime)
        KoinJavaComponent.get<NotificationPreferences>(NotificationPreferences::class.java).putLong("bonus_history_last_viewed", currentTime)
        KoinJavaComponent.get<NotificationPreferences>(NotificationPreferences::class.java).putInt(0, "bonus_history_referrals_unread_count")
        KoinJavaComponent.get<NotificationPreferences>(NotificationPreferences::class.java).putInt(0, "bonus_history_unread_count")
    }

    private fun loadReferralList() {
        if (arguments != null) {
            // getSerializable returns null when the key is absent, which leaves the list unset and
            // skips the adapter.
            referralList = requireArguments().getSerializable("referral_list") as List<BonusHistoryModel>?
        }

        val activity = requireActivity()
        referralList?.let { referralList ->
            if (!activity.isFinishing) {
                val adapter = ReferralListAdapter(activity, referralList)
                mItemHolder.referralListView.adapter = adapter
                // Runs after the adapter is set, so the list height is measured from the new
                // items.
                ViewUtils.setListViewHeight(mItemHolder.referralListView)
            }
        }
    }

    inner class ReferralListAdapter(
            context : FragmentActivity,
            category : List<BonusHistoryModel>?)
        : ItemAdapter(context) {
        init {
            // A null or empty list adds no items.
            if(!MiscUtils.isListEmpty(category)) {
                category?.let {
                    // Sorts the given list in place by BonusHistoryModel's natural ordering before
                    // the items are added, so rows appear in that order.
                    Collections.sort(it)
                    for (index in 0 until it.size) {
                        addItem(BonusHistoryListItem(context, it.get(index),true))
                    }
                }
            }
        }
    }

    inner class ReferralListViewHolder(root : View) {
        val rootView = root
        val referralListView: HomeListView = root.findViewById(R.id.referral_list)
    }

}
