package com.alsabex.selfcare.core.repository

import app.referral.PromoCodeModel
import promo.SetPromoCodeResponse

internal object SetPromoCodeMapper : (SetPromoCodeResponse) -> PromoCodeModel {
    /**
     * Copies the response fields one to one. Note that imageUrls maps to imagesUrls.
     */
    override fun invoke(response: SetPromoCodeResponse): PromoCodeModel =
        response.run {
            PromoCodeModel(
                isCodeValid = isCodeValid,
                title = title,
                message = message,
                imagesUrls = imageUrls,
            )
        }
}
