/*
 * Builds the card list of the bonus screen from a BonusScreenDataModel. bindData stores the model
 * and calls onListAttached, which goes through the card kinds in a fixed order. It adds or removes
 * each card, keyed by CardIds, based on the model, the user's preferences and the polling-game
 * remote flag. Most cards are added only when their key is absent, so repeated binds keep the
 * existing card objects and do not rebuild them. CategoryHeaderItem is a plain text row, used for
 * the poll header and for an empty footer row.
 */
package com.alsabex.selfcare.ui.bonus

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.analytics2.AnalyticsManager
import androidx.fragment.app.FragmentActivity
import app.banner2.BonusBannerCard
import app.addon.list.ItemListContainer
import app.addon.list.ItemRenderer
import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.fbrc.PollingGameRC
import com.alsabex.selfcare.data.model.BaseDataModel
import com.alsabex.selfcare.data.model.BonusScreenDataModel
import com.alsabex.selfcare.ui.dialog.action.CommonActionDialog
import com.alsabex.selfcare.ui.fragment.BonusFragment
import com.alsabex.selfcare.util.MiscUtils
import com.alsabex.selfcare.v2.ecosystem.pg.view.PGView
import com.kddi.kdla.jp.R
import app.ui.FragmentFactory
import org.koin.java.KoinJavaComponent
import app.user.CredentialsPreferences
import app.user.UserPreferences

/**
 * promoCode is read only when the promo card is first created, so changing this var later does not
 * reach a card that already exists.
 */
class BonusCardContainer(context: FragmentActivity,
                         promoCodeListener: PromoCodesView.PromoCodeCallback,
                         referralListener: BonusResultListener,
                         private val updateController: CommonActionDialog.DialogCallback,
                         private val fragmentFactory: FragmentFactory?,
                         var promoCode: String?, private val fragment: BonusFragment,
                         analyticsManager: AnalyticsManager.AnalyticsManagerImpl) : ItemListContainer(context) {
    private val promoListener: PromoCodesView.PromoCodeCallback = promoCodeListener
    private val referralListener: BonusResultListener = referralListener
    lateinit var mBonusDataModel: BonusScreenDataModel
    /**
     * Read for isStandardUser, which gates the referral card, and for refreshToken, which gates
     * the promo card; it is created in init from the activity context.
     */
    private val promoHelper: CredentialsPreferences

    init {
        promoHelper = CredentialsPreferences(context)
    }

    override fun onListAttached() {
        // setListView attaches the list before the screen's data has come; the cards wait for bindData.
        if (!::mBonusDataModel.isInitialized) return
        // The partner subscription counts only when the partner list is non-empty and
        // findPartnerEzLinkSubscription finds an entry. isSubscribedToPartners is false whenever
        // that entry is absent or its mIsSubscribed is false.
        val isPartnerVisible: Boolean = !MiscUtils.isListEmpty(mBonusDataModel.partnerSubscriptionList) && mBonusDataModel.findPartnerEzLinkSubscription() != null
        val isSubscribedToPartners: Boolean = if(isPartnerVisible) {
            mBonusDataModel.findPartnerEzLinkSubscription()?.mIsSubscribed ?: false
        } else  {
            false
        }

        // UserPreferences is resolved from Koin on every pass, so a change to isGoldenCircleUser
        // between binds adds or removes the CIRCLES_FIRST card.
        val userPreferences: UserPreferences = KoinJavaComponent.get(UserPreferences::class.java)

        if (userPreferences.isGoldenCircleUser) {
            if (!hasItem(CardIds.CIRCLES_FIRST)) {
                addItem(CardIds.CIRCLES_FIRST as ItemListContainer.ItemKey, FirstBonusCardView(context))
            }
        } else {
            removeItem(CardIds.CIRCLES_FIRST)
        }


        // The banner card receives the banner model when it is created. Because an existing card
        // is kept, a different banner model in a later bind does not rebuild it.
        if (mBonusDataModel.bonusBannerModel != null) {
            if (!hasItem(CardIds.BONUS_BANNER)) {
                val bonusBannerCard = mBonusDataModel.bonusBannerModel
                addItem(CardIds.BONUS_BANNER as ItemListContainer.ItemKey, BonusBannerCard(context, bonusBannerCard!!))
            }
        } else {
            removeItem(CardIds.BONUS_BANNER)
        }

        if (mBonusDataModel.dataUsageModel != null) {
            if (!hasItem(CardIds.ACTIVE_BONUS) && !hasItem(CardIds.ACTIVE_BONUS)) {
                addItem(CardIds.ACTIVE_BONUS as ItemListContainer.ItemKey, BonusCardView(context, mBonusDataModel))
            }
        } else {
            removeItem(CardIds.ACTIVE_BONUS)
        }

        // The poll header shows when either condition holds. For example, with polling disabled
        // but the partner subscription active, the header still appears.
        if((isPartnerVisible && isSubscribedToPartners) || FirebaseHelper.create(PollingGameRC::class.java).isPollingGameEnabled()){
            addItem(CardIds.CATEGORY_ACTIVE_REWARDS as ItemListContainer.ItemKey, CategoryHeaderItem(context.getString(R.string.lbl_daily_poll)))
        } else {
            removeItem(CardIds.CATEGORY_ACTIVE_REWARDS)
        }

        if (!MiscUtils.isListEmpty(mBonusDataModel.surpriseBonusList)) {
            if (!hasItem(CardIds.SURPRISE)) {
                addItem(CardIds.SURPRISE as ItemListContainer.ItemKey, SurpriseBonusCard(context, mBonusDataModel, updateController))
            }
        } else {
            removeItem(CardIds.SURPRISE)
        }

        // The referral card needs three things: a referral model, a non-empty referralCode and a
        // standard user. Losing any one of them removes the card.
        if (mBonusDataModel.referralDataModel != null
                && !TextUtils.isEmpty(mBonusDataModel.referralDataModel?.referralCode) && promoHelper.isStandardUser) {
            if (!hasItem(CardIds.REFERRAL)) {
                addItem(CardIds.REFERRAL as ItemListContainer.ItemKey, ReferralCardView(context, mBonusDataModel, referralListener))
            }
        } else {
            removeItem(CardIds.REFERRAL)
        }

        // The promo card is never removed in this method. Once the token check has added it, it
        // stays for later binds even if the token changes.
        if (!hasItem(CardIds.PROMO)) {
            val token: String = promoHelper.refreshToken
            // The match ignores case, so any refresh token containing CirclesThree in any letter
            // case qualifies; an empty token never does.
            if (!TextUtils.isEmpty(token) && token.contains("CirclesThree", true)) {
                addItem(CardIds.PROMO as ItemListContainer.ItemKey, PromoCodesView(context, promoListener))
                // The pending promoCode is pushed into the card right after the card is added, and
                // only if it is non-empty.
                getPromoCard()?.apply {
                    if (!TextUtils.isEmpty(promoCode)) {
                        setPromoCode(promoCode)
                    }
                }
            }
        }



        // The game card is added only while the fragment is attached to an activity. PGView
        // receives the fragment as both of its last two arguments, and the card stored is its
        // PollGameCardDelegate.
        if (FirebaseHelper.create(PollingGameRC::class.java).isPollingGameEnabled() && fragment.activity != null) {
            if (!hasItem(CardIds.GAME)) {
                val poll = PGView(context, fragment, fragment)
                addItem(CardIds.GAME as ItemListContainer.ItemKey, poll.PollGameCardDelegate())
            }
        } else {
            removeItem(CardIds.GAME)
        }

        // An empty-titled CategoryHeaderItem serves as the FOOTER_PADDING row.
        addItem(CardIds.FOOTER_PADDING as ItemListContainer.ItemKey, CategoryHeaderItem(""))


    }

    /**
     * Stores the model, brings the cards in line with it, and then hands it to the base class. A
     * null argument, or one that is not a BonusScreenDataModel, makes the cast throw before
     * anything changes.
     */
    override fun bindData(model: BaseDataModel?) {
        mBonusDataModel = model as BonusScreenDataModel
        onListAttached()
        super.bindData(model)
    }

    /**
     * Returns the card stored under PROMO only if it is a PromoCodesView, and null when no promo
     * card has been added.
     */
    fun getPromoCard(): PromoCodesView? {
        val card: ItemRenderer? = getItem(CardIds.PROMO)
        if (card != null && card is PromoCodesView) {
            return card
        }
        var res: PromoCodesView? = null
        return res
    }


    /**
     * getKey returns the ordering number given to each entry; for example, PROMO gives 7 and
     * FOOTER_PADDING gives 9.
     */
    enum class CardIds(val ordering: Int) : ItemListContainer.ItemKey {
        CATEGORY_ACTIVE_REWARDS(0),
        GAME(1),
        REFERRAL(2),
        CIRCLES_FIRST(3),
        BONUS_BANNER(4),
        ACTIVE_BONUS(5),
        SCORE(6),
        PROMO(7),
        SURPRISE(8),
        FOOTER_PADDING(9);

        override fun getKey(): Int {
            return this.ordering
        }
    }


    /**
     * Renders a single text row from title. bindData is empty, so the text is set only in
     * createView.
     */
    class CategoryHeaderItem(val title: String) : ItemRenderer() {
        /**
         * Refers to the holder of the view most recently returned by createView.
         */
        var viewHolder: CategoryHeaderItemVH? = null
        override fun getViewType(): Int {
            return R.layout.bonus_category_header_basecustomitem
        }

        /**
         * A recycled view carries its holder in its tag. A newly inflated view gets a new holder
         * stored in its tag, so the next reuse finds it there.
         */
        override fun createView(view: View?, inflater: LayoutInflater?, group: ViewGroup?): View? {
            val result: View? = view
                    ?: inflater?.inflate(R.layout.bonus_category_header_basecustomitem, group, false).apply {
                        viewHolder = null

                        if (this != null) {
                            viewHolder = CategoryHeaderItemVH(this)
                        }
                        this?.tag = viewHolder

                    }
            if (view != null) {
                viewHolder = view.tag as CategoryHeaderItemVH
            }
            val holder: CategoryHeaderItemVH = viewHolder!!
            holder.headerText.setText(title)

            return result
        }


        override fun bindData(model: BaseDataModel?) {
        }

        class CategoryHeaderItemVH(root: View) {
            val headerText: TextView = root.findViewById(R.id.bonus_category_header_basecustomitem_header)
        }
    }
}
