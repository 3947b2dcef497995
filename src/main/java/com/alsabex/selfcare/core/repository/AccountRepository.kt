package com.alsabex.selfcare.core.repository

import account.json.CodeResponse
import com.alsabex.api.model.account.SubscribeAction
import com.alsabex.selfcare.util.SingleSuccessResponseJsonArrayTransformer
import io.reactivex.Single
import network.api.BonusApi
import org.json.JSONObject
import java.net.URLEncoder

/**
 * Wraps BonusApi calls and exposes their responses as typed Singles.
 */
class AccountRepository(val api: BonusApi) {

    fun buyProduct(id: String?, utc: String, paymentType: String): Single<CodeResponse> {
        val params = mutableMapOf<String, String?>()
        params["id"] = id
        // Only the action name and payment type are URL-encoded as UTF-8. The id, which may be
        // null, and fromDate go in as given.
        params["action"] = URLEncoder.encode(SubscribeAction.subscribe.name, "utf-8")
        params["payment"] = URLEncoder.encode(paymentType, "utf-8")
        params["fromDate"] = utc

        return androidx.datastore.preferences.protobuf.g_2.d(api.buyProduct(params))
            .map { it as CodeResponse }
    }

    fun generalAddonGet() = api.generalAddonGet()
        .compose(SingleSuccessResponseJsonArrayTransformer())
            .map {
                // Every element of the array must be a JSONObject. Any other element throws
                // ClassCastException.
                return@map it.map { item ->
                    (item as JSONObject).toObject<ServerGeneralAddon>()
                }
            }

    fun generalAddonSet(value: String?, mAction: String): Single<Int> {
        return androidx.datastore.preferences.protobuf.g_2.d(api.generalAddonSet(value, mAction))
            .map { it.code }
    }

    fun userPlanDetailsGet(): Single<UserPlanDetails> {
        return androidx.datastore.preferences.protobuf.g_2.d(api.userPlanDetailsGet())
            .map { it as UserPlanDetails }
    }
}
