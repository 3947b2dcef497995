package com.alsabex.selfcare.core.repository

import app.apierror.TransportResult
import app.referral.PromoCodeModel

internal class TelcoRepositoryV4SetPromoCode1(private val repository: TelcoRepositoryV4) : Function1<PromoCodeModel?, Unit> {
    override fun invoke(it: PromoCodeModel?) {
        // A null promo model is forwarded as is on success.
        repository.bonusDataSource.showOrderSummary(TransportResult.defaultResult, it)
    }
}
