package repository

import fentemex.FenteMexApi
import io.reactivex.Single

/**
 * The user's partner promo codes (GET raas/partner_promo), split into those still valid and those
 * past their expiry date; a promo without an expiry date stays valid.
 */
class PromoRepository(private val api: FenteMexApi) {

    fun getPromo(now: Long = System.currentTimeMillis()): Single<Pair<List<Any>, List<Any>>> =
        api.getFenteMexList().map { list -> list.items.partition { (it.expiryDate ?: Long.MAX_VALUE) >= now } }
}
