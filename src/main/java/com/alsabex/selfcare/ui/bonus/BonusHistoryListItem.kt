/*
 * Renders one row of a bonus history list from the BonusHistoryModel given at construction.
 * createView inflates or reuses the row layout, keeps its views in an ItemHolder stored as the
 * root's tag, and calls updateView, which fills in the icon, title, unseen badge, subtitle and
 * data label. The icon URL is ICON_BASE_URL plus the bonus image id, and BonusIconMapper supplies
 * a type-based drawable as the placeholder. The isReferral flag switches the title, subtitle and
 * badge to their referral variants. The badge compares the bonus added date with last-viewed
 * timestamps read from NotificationPreferences, and updateView relies on holder having been set by
 * createView first.
 */
package com.alsabex.selfcare.ui.bonus

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.addon.list.ItemRenderer
import app.network2.UrlGenerator
import text.StringMasker
import com.alsabex.api.model.account.BonusHistoryModel
import com.alsabex.api.model.account.BonusType
import com.alsabex.selfcare.core.di.ImageLoader
import com.alsabex.selfcare.data.local.application.NotificationPreferences
import com.alsabex.selfcare.data.model.BaseDataModel
import com.alsabex.selfcare.util.MiscUtils
import com.alsabex.selfcare.util.UsageFormatter
import com.kddi.kdla.jp.R
import device.DateFormatter
import org.koin.java.KoinJavaComponent
import os.AddressTextNormalizer
import java.util.Date

/**
 * A renderer to show an individual bonus item with icon, title and date.
 *
 * The icon is loaded from the backend.
 */
class BonusHistoryListItem(
    val context: Context,
    val bonusHistory: BonusHistoryModel,
    val isReferral: Boolean
) : ItemRenderer() {

    /**
     * Read once when the item is built, so a later change to the stored timestamp does not affect
     * this item's badge; a stored 0 gives a Date at the epoch.
     */
    val lastViewedDate = Date(KoinJavaComponent.get<NotificationPreferences>(NotificationPreferences::class.java, null, null).getLong("bonus_history_last_viewed"))

    /**
     * Same as lastViewedDate but from the referral key, and compared only when isReferral is true.
     */
    val referralsLastViewedDate = Date(KoinJavaComponent.get<NotificationPreferences>(NotificationPreferences::class.java, null, null).getLong("bonus_history_referrals_last_viewed"))

    /**
     * Set by createView; updateView dereferences it with !!, so it must not run before a view has
     * been created.
     */
    var holder: ItemHolder? = null

    override fun getViewType(): Int {
        return R.layout.bonus_history_list_item
    }

    /**
     * With no view to reuse, the layout is inflated only while this renderer has no holder; if a
     * holder already exists, its root is returned without running updateView again. A reused view
     * must carry an ItemHolder tag from an earlier inflate, or the cast throws. Because of
     * holder!!, a null inflater or null inflated root ends in an exception.
     */
    override fun createView(view: View?, inflater: LayoutInflater?, parent: ViewGroup?): View {
        if (view == null) {
            if (holder == null) {
                val root = inflater?.inflate(R.layout.bonus_history_list_item, parent, false)
                holder = root?.run { ItemHolder(root) }
                root?.tag = holder
                updateView()
            }
        } else {
            // Rebinding a recycled view points this renderer at that view's holder before
            // refreshing its contents.
            holder = view.tag as ItemHolder
            updateView()
        }

        return holder!!.root
    }

    /**
     * Does nothing; the row is filled from the constructor's bonusHistory inside updateView.
     */
    override fun bindData(data: BaseDataModel?) {}

    /**
     * Types not listed below get metadata1 in upper case, or an empty string when it is null.
     * Referral uses the normalized metadata1, loyalty formats metadata1 into a string resource
     * with "6" as the fallback, and both install types use fixed strings. For example, a promo
     * bonus with metadata1 "abc" gives "ABC".
     */
    fun getSubtitle(type: BonusType): String {
        var subtitle = bonusHistory.metadata1?.uppercase() ?: ""
        if (type == BonusType.referral) {
            val s = bonusHistory.metadata1
            subtitle = if (s.isNullOrEmpty()) ""
            else AddressTextNormalizer.normalize(s)
        } else if (type === BonusType.loyalty) {
            subtitle = context.getString(
                R.string.bonus_history_loyalty_subtitle,
                if (TextUtils.isEmpty(bonusHistory.metadata1)) "6" else bonusHistory.metadata1
            )
        } else if (type === BonusType.selfcare_install) {
            subtitle = context.getString(R.string.bonus_history_app_circlescare_subtitle)
        } else if (type === BonusType.gentwo_install) {
            subtitle = context.getString(R.string.bonus_history_app_circlestalk_subtitle)
        }

        return subtitle
    }

    fun updateView() {
        val type = bonusHistory.bonusType

        // Image.
        val iconUrl = ICON_BASE_URL + bonusHistory.bonusImageId

        // The type-based drawable from BonusIconMapper is passed as the placeholder for the remote
        // icon.
        ImageLoader.with(holder!!.bonusImage)
            .load(Uri.parse(iconUrl))
            .placeholder(BonusIconMapper.getIconResId(type))
            .into(holder!!.bonusImage)

        // Title.
        val titleText = if (isReferral) {
            // Referral rows use the normalized metadata1 as the title, whatever the bonusType is.
            getSubtitle(BonusType.referral)
        } else {
            // A non-empty title from the model wins. Otherwise the title is picked by bonusType:
            // both install types share one string, and unknown types fall back to the generic
            // other title.
            if (!TextUtils.isEmpty(bonusHistory.bonusTitle)) {
                bonusHistory.bonusTitle
            } else {
                if (type === BonusType.birthday) {
                    context.getString(R.string.bonus_history_birthday_title)
                } else if (type === BonusType.referral) {
                    context.getString(R.string.bonus_history_referral_title)
                } else if (type === BonusType.surprise) {
                    context.getString(R.string.bonus_history_surprise_title)
                } else if (type === BonusType.promo) {
                    context.getString(R.string.bonus_history_promo_title)
                } else if (type === BonusType.promo_zalora) {
                    context.getString(R.string.bonus_history_promo_zalora_title)
                } else if (type === BonusType.promo_grab) {
                    context.getString(R.string.bonus_history_promo_grab_title)
                } else if (type === BonusType.promo_grab_rewards) {
                    context.getString(R.string.bonus_history_promo_grab_rewards_title)
                } else if (type === BonusType.promo_nrod) {
                    context.getString(R.string.bonus_history_promo_nrod)
                } else if (type === BonusType.promo_national_day) {
                    context.getString(R.string.bonus_history_promo_national_day_title)
                } else if (type === BonusType.loyalty) {
                    context.getString(R.string.bonus_history_loyalty_title)
                } else if (type === BonusType.portin) {
                    context.getString(R.string.bonus_history_portin_title)
                } else if (type === BonusType.selfcare_install) {
                    context.getString(R.string.bonus_history_app_activation_title)
                } else if (type === BonusType.gentwo_install) {
                    context.getString(R.string.bonus_history_app_activation_title)
                } else if (type === BonusType.other) {
                    context.getString(R.string.bonus_history_other_title)
                } else if (type === BonusType.promo_lazada) {
                    context.getString(R.string.bonus_history_promo_lazada)
                } else if (type === BonusType.promo_contract_buster) {
                    context.getString(R.string.bonus_history_contract_buster_title)
                } else if (type === BonusType.promo_gumtree) {
                    context.getString(R.string.bonus_history_promo_gumtree)
                } else if (type === BonusType.promo_new_year) {
                    context.getString(R.string.bonus_history_promo_new_year)
                } else if (type === BonusType.promo_uber_driver) {
                    context.getString(R.string.bonus_history_promo_uber_driver)
                } else {
                    context.getString(R.string.bonus_history_other_title)
                }
            }
        }
        holder!!.titleView.text = titleText

        // Notification Badge: shown for bonuses added after the last visit.
        holder!!.notificationBadge.visibility = if (isReferral) {
            // Hidden when the timestamp was never stored (0 or less) or the bonus was added at or
            // before the last view, so only strictly newer bonuses show the badge. For example,
            // with a stored time of 1000 ms, a bonus added at 1500 ms shows it and one added at
            // 1000 ms does not. The <= 0 check rereads the preference, while the comparison uses
            // the date captured at construction.
            if ((KoinJavaComponent.get<NotificationPreferences>(NotificationPreferences::class.java, null, null)
                    .getLong("bonus_history_referrals_last_viewed") <= 0) || bonusHistory.bonusAddedDate.compareTo(referralsLastViewedDate) <= 0
            ) View.GONE else View.VISIBLE
        } else {
            if ((KoinJavaComponent.get<NotificationPreferences>(NotificationPreferences::class.java, null, null)
                    .getLong("bonus_history_last_viewed") <= 0) || bonusHistory.bonusAddedDate.compareTo(lastViewedDate) <= 0
            ) View.GONE else View.VISIBLE
        }

        // Subtitle.
        var subtitleText = if (isReferral) {
            // Referral rows show the added date as dd/MM/yyyy in place of a type-based subtitle.
            context.getString(
                R.string.bonus_history_list_referrals_added_on,
                DateFormatter.format(bonusHistory.bonusAddedDate, false, "dd/MM/yyyy")
            )
        } else {
            getSubtitle(type)
        }

        // Visibility is decided before the expiry override, so the view stays visible when only an
        // expiry date exists, even if the type subtitle is empty.
        holder!!.subtitleView.visibility = if (TextUtils.isEmpty(subtitleText) && bonusHistory.bonusExpiryDate == null) View.GONE else View.VISIBLE

        // Date.
        val expiryDate = bonusHistory.bonusExpiryDate
        if (expiryDate != null) {
            // An expiry date replaces any subtitle text, including the referral added-on text.
            subtitleText = context.getString(R.string.bonus_history_list_expiry, DateFormatter.format(expiryDate, false, "dd/MM/yyyy"))
        }
        holder!!.subtitleView.text = subtitleText

        // Data.
        val bonusData = bonusHistory.bonusData
        var dataUsage = ""
        // With no bonusData, the label is formatted with an empty string.
        if (bonusData != null) {
            dataUsage = UsageFormatter.formatUsage(bonusData.amount, bonusData.unitType)
            dataUsage = if (bonusHistory.leaderboardIncluded) {
                // For bonuses with leaderboardIncluded set, the formatted amount is masked with
                // "*".
                StringMasker.mask(dataUsage, "*")
            } else {
                dataUsage
            }
        }
        dataUsage = context.getString(R.string.added_data_label, dataUsage)
        holder!!.dataView.text = dataUsage
    }

    /**
     * Looks up the row's views once, so reuse through the root tag avoids repeated findViewById
     * calls; the title font is also set only here.
     */
    class ItemHolder(root: View) {
        val root: View = root
        val bonusImage: ImageView
        val notificationBadge: ImageView
        val titleView: TextView
        val subtitleView: TextView
        val dataView: TextView

        init {
            bonusImage = root.findViewById(R.id.bonus_image)
            notificationBadge = root.findViewById(R.id.bonus_history_list_item_notification_badge)
            titleView = root.findViewById(R.id.bonus_title)
            titleView.setTypeface(MiscUtils.getRobotoFont(true))
            subtitleView = root.findViewById(R.id.bonus_subtitle)
            dataView = root.findViewById(R.id.bonus_data)
        }
    }

    class BonusIconMapper {
        companion object {

            /**
             * Maps a bonus type to its placeholder drawable; both install types share one icon,
             * and any unlisted type gets the others icon.
             */
            fun getIconResId(type: BonusType): Int {
                if (type === BonusType.birthday) {
                    return R.drawable.ic_bonus_history_birthday;
                } else if (type === BonusType.referral) {
                    return R.drawable.ic_bonus_history_referral;
                } else if (type === BonusType.promo) {
                    return R.drawable.ic_bonus_history_promo;
                } else if (type === BonusType.promo_zalora) {
                    return R.drawable.ic_bonus_history_promo_zalora;
                } else if (type === BonusType.promo_nrod) {
                    return R.drawable.ic_bonus_history_promo_nrod;
                } else if (type === BonusType.promo_grab) {
                    return R.drawable.ic_bonus_history_promo_grab;
                } else if (type === BonusType.promo_grab_rewards) {
                    return R.drawable.ic_bonus_history_promo_grab_rewards;
                } else if (type === BonusType.promo_national_day) {
                    return R.drawable.ic_bonus_history_promo_national_day;
                } else if (type === BonusType.surprise) {
                    return R.drawable.ic_bonus_history_surprise;
                } else if (type === BonusType.loyalty) {
                    return R.drawable.ic_bonus_history_loyalty;
                } else if (type === BonusType.portin) {
                    return R.drawable.ic_bonus_history_porting;
                } else if (type === BonusType.selfcare_install || type === BonusType.gentwo_install) {
                    return R.drawable.ic_bonus_history_app;
                } else if (type === BonusType.other) {
                    return R.drawable.ic_bonus_history_others;
                } else if (type === BonusType.promo_lazada) {
                    return R.drawable.ic_bonus_history_promo_lazada;
                } else if (type === BonusType.promo_contract_buster) {
                    return R.drawable.ic_contract_buster;
                } else if (type === BonusType.promo_gumtree) {
                    return R.drawable.ic_bonus_history_promo_gumtree;
                } else if (type === BonusType.promo_new_year) {
                    return R.drawable.ic_bonus_history_promo_new_year;
                } else if (type === BonusType.promo_uber_driver) {
                    return R.drawable.ic_bonus_history_uber_drivre;
                } else {
                    return R.drawable.ic_bonus_history_others;
                }
            }
        }
    }

    companion object {

        /**
         * Built once when the class is first used, so every item shares the same base URL.
         */
        @JvmField
        val ICON_BASE_URL = UrlGenerator().getUrl("api/v3/res/account/addon/bonus/history/item/icon/", true, true)
    }
}
