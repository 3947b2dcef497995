/*
 * Wraps FenteMexApi calls into lazy Singles. Each runs on the io scheduler, delivers on the
 * Android main thread and goes through withRetries with 2L. The details and redeem calls pass the
 * response through unchanged, while the list call converts each item into a Voucher. Nothing is
 * requested until a caller subscribes.
 */
package com.alsabex.selfcare.v2.vouchers.model.network

import io.reactivex.internal.operators.single.SingleFlatMap
import io.reactivex.internal.operators.single.SingleMap
import io.reactivex.internal.operators.single.SingleObserveOn
import fentemex.FenteMexApi
import promolist.PartnerPromoListResponse
import promoresponse.PartnerPromoResponse
import promoresult.FenteMexResult
import rxutil.withRetries
import voucher.Voucher
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class VouchersRepository(private val api: FenteMexApi) {

    /**
     * The identity mapper only widens the response to FenteMexResult.
     */
    fun getVoucherDetails(id: String): SingleMap<PartnerPromoResponse, FenteMexResult> {
        val subscribed = api.getFenteMex(id).subscribeOn(Schedulers.io())
        val observed = withRetries(2L, SingleObserveOn(subscribed, AndroidSchedulers.mainThread()))
        return SingleMap(observed) { it }
    }

    fun getVouchers(): SingleFlatMap<PartnerPromoListResponse, List<Voucher>> {
        val subscribed = api.getFenteMexList().subscribeOn(Schedulers.io())
        val observed = withRetries(2L, SingleObserveOn(subscribed, AndroidSchedulers.mainThread()))
        // This mapping runs on the main thread, after observeOn. Null fields become "" or 0L, and
        // an empty item list gives an empty list. The item name fills status, code fills validity
        // and expiryDate fills createdTimeStamp.
        return SingleFlatMap(observed) { response ->
            Observable.fromIterable(response.items)
                    .map { item ->
                        Voucher(
                                id = item.id ?: "",
                                status = item.name ?: "",
                                title = item.title ?: "",
                                description = item.description ?: "",
                                imageUrl = item.imageUrl ?: "",
                                validity = item.code ?: "",
                                createdTimeStamp = item.expiryDate ?: 0L
                        )
                    }
                    .toList()
        }
    }

    /**
     * A null id is passed to redeemFenteMex as it is.
     */
    fun markVoucherAsUsed(id: String?): SingleMap<PartnerPromoResponse, FenteMexResult> {
        val subscribed = api.redeemFenteMex(id).subscribeOn(Schedulers.io())
        val observed = withRetries(2L, SingleObserveOn(subscribed, AndroidSchedulers.mainThread()))
        return SingleMap(observed) { it }
    }
}
