/*
 * Sets a promo code and fetches an add-on's promo redirect url from BaseApiServiceJ, mapping each
 * reply into what the caller gets.
 */
package com.alsabex.selfcare.core.repository

import androidx.datastore.preferences.protobuf.g_2
import app.referral.PromoCodeModel
import io.reactivex.Single
import network.BaseApiServiceJ

/** Promo codes and promoted add-ons of the legacy data layer. */
class PromotionsRepository(val api: BaseApiServiceJ) {

    /**
     * The promo-code reply goes to SetPromoCodeMapper directly, without g_2.jsonBody.
     */
    fun setPromoCode(promoCode: String): Single<PromoCodeModel> = api.promoCodeSet(promoCode).map { SetPromoCodeMapper(it) }

    fun getPromoRedirectUrl(addonId: String): Single<String> =
        g_2.jsonBody(api.promoRedirectUrlGet(addonId)).map { PromoRedirectUrlMapper(it) }
}
