package com.alsabex.selfcare.core.repository

import app.referral.PromoCodeModel
import promo.SetPromoCodeResponse

internal object SetPromoCodeMapper : (SetPromoCodeResponse) -> PromoCodeModel {
    /**
     * Copies the response fields one to one. Note that the image urls map to imagesUrls.
     */
    override fun invoke(response: SetPromoCodeResponse): PromoCodeModel =
        response.run {
            PromoCodeModel(
                isCodeValid = isValid,
                title = title,
                message = message,
                imagesUrls = getImageUrls().filterNotNull(),
            )
        }
}
