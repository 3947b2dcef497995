package com.alsabex.selfcare.core.repository

import account.json.BoostAddonList
import account.json.CodeResponse
import account.json.PopupResponse
import account.json.PopupWithDefaultResponse
import account.json.StatusOnlyResponse
import account.json.StatusResponse
import com.alsabex.api.model.account.GeneralAddonModel
import com.alsabex.api.model.account.PlanUpgradeModel
import com.alsabex.api.model.account.UserPlanModel
import com.alsabex.selfcare.data.model.PortInStatusModel
import com.google.gson.JsonObject
import common.AddonTileHandler
import com.alsabex.api.model.account.SubscribeAction
import com.alsabex.selfcare.util.SingleSuccessResponseJsonArrayTransformer
import io.reactivex.Single
import network.api.BonusApi
import org.json.JSONArray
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

    fun userPlanBatchUpdateSetApi(request: JsonObject): Single<StatusOnlyResponse> =
        api.userPlanBatchUpdateSet(request).map { UserPlanBatchUpdateSetMapper(it.json()) }

    fun subscribeGeneralAddon(addonId: String, action: String): Single<PopupResponse> =
        api.generalAddonSubscribe(addonId, action).map { GeneralAddonSetMapper(it.json()) }

    fun portInSetApi(params: Map<String, Any?>): Single<Int> =
        api.portInSet(params).map { PortInSetMapper(it.json()) }

    fun portInGetApi(): Single<PortInStatusModel> = api.portInGet().map { PortInGetMapper(it.json()) }

    fun cancelPortingSetApi(portingNumber: String?, token: String): Single<Int> =
        api.cancelPortingSet(portingNumber, token).map { CancelPortingSetMapper(it.json()) }

    fun circlesPlanUpgradeSetApi(planType: String, startDate: String): Single<CodeResponse> =
        api.circlesPlanUpgradeSet(planType, startDate).map { PlanUpgradeSetMapper(it.json()) }

    fun circlesPlanUpgradeGetApi(planType: String): Single<PlanUpgradeModel> =
        api.circlesPlanUpgradeGet(planType).map { PlanUpgradeGetMapper(it.json())!! }

    fun circlesTalkCreditPurchaseSetApi(addonId: String, action: String): Single<StatusResponse> =
        api.circlesTalkCreditPurchaseSet(addonId, action).map { TalkCreditPurchaseSetMapper(it.json()) }

    fun boostAddonGet(): Single<BoostAddonList> =
        api.boostAddonGet().map { BoostAddonGetMapper(JSONArray(it.body()?.string().orEmpty().ifEmpty { "[]" })) }

    fun boostPurchaseSetApi(params: Map<String, String>): Single<PopupWithDefaultResponse> =
        api.boostPurchaseSet(params).map { BoostPurchaseSetMapper(it.json()) }

    fun customizePlansGetApi(): Single<UserPlanModel> =
        api.customizePlansGet().map { UserPlanDetailsGetMapper(it.json()) as UserPlanModel }

    @Suppress("UNCHECKED_CAST")
    fun customizeAddonsGetApi(): Single<List<GeneralAddonModel>> =
        api.customizeAddonsGet().map { GeneralAddonGetMapper(JSONArray(it.body()?.string().orEmpty().ifEmpty { "[]" })) as List<GeneralAddonModel> }

    fun extraDataAddonsGetApi(): Single<AddonTileHandler> =
        api.extraDataAddonsGet().map { ExtraDataAddonsGetMapper(it.json()) }
}
