/*
 * Holds only the promo-code card. onListAttached adds a PromoCodesView under CardIds.PROMO once,
 * and passes it the pending promoCode when that code is non-empty; getPromoCard returns the card.
 * Its CardIds repeat the bonus screen's keys, and only PROMO is used here.
 */
package com.alsabex.selfcare.ui.bonus

import android.content.Context
import android.text.TextUtils
import app.addon.list.ItemListContainer

class PromoCodeCardContainer(context: Context, promoCodeListener: PromoCodesView.PromoCodeCallback, var promoCode: String?) : ItemListContainer(context) {
    private val promoListener: PromoCodesView.PromoCodeCallback = promoCodeListener

    override fun onListAttached() {
        if (!hasItem(CardIds.PROMO)) {
            addItem(CardIds.PROMO as ItemListContainer.ItemKey, PromoCodesView(context, promoListener))
            getPromoCard()?.apply {
                if (!TextUtils.isEmpty(promoCode)) {
                    setPromoCode(promoCode)
                }
            }
        }
    }

    /**
     * Returns null when nothing is stored under PROMO or the stored item is not a PromoCodesView.
     */
    fun getPromoCard(): PromoCodesView? {
        getItem(CardIds.PROMO)?.let {
            if(it is PromoCodesView) {
                return it
            }
        }
        return null
    }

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
            return ordering
        }
    }
}
