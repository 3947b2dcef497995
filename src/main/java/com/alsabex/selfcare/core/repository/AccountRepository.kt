/*
 * Wraps the BonusApi account and plan calls as RxJava Singles and holds no state besides api. Most
 * methods pass the Retrofit reply through jsonBody and then map it with a mapper into a model, a
 * code or a popup. The addon and boost lists work differently: they read the raw body with json(),
 * run the value through SingleSuccessResponseJsonArrayTransformer, and cast the result to a JSON
 * array. The plan-change and plan-details methods return the api's results unchanged. Some methods
 * share one request but read it differently, such as generalAddonGet and customizeAddonsGetApi.
 */
package com.alsabex.selfcare.core.repository

import account.json.BoostAddonList
import boost.PurchaseBoostRequest
import com.alsabex.api.model.account.PopupModel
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
import org.json.JSONTokener
import okhttp3.ResponseBody
import retrofit2.Response
import java.net.URLEncoder

class AccountRepository(val api: BonusApi) {

    /**
     * Builds the purchase form. id is put as given, even when null, and so is utc as fromDate.
     * action and payment are URL-encoded as UTF-8, so a paymentType of "credit card" is sent as
     * "credit+card". The reply becomes a PopupResponse.
     */
    fun buyProduct(id: String?, utc: String, paymentType: String): Single<PopupResponse> {
        val params = mutableMapOf<String, String?>()
        params["id"] = id
        params["action"] = URLEncoder.encode(SubscribeAction.subscribe.name, "utf-8")
        params["payment"] = URLEncoder.encode(paymentType, "utf-8")
        params["fromDate"] = utc

        return androidx.datastore.preferences.protobuf.g_2.jsonBody(api.buyProduct(params))
            .map { PopupResponse(it) }
    }

    /** The JSON value (object or array) that a response's body holds, for the array filter to read. */
    private fun Single<Response<ResponseBody>>.json(): Single<Any> = map { JSONTokener(it.body()!!.string()).nextValue() }

    /**
     * json() reads the body text once and turns it into a JSON value, and a reply with no body
     * fails at body()!!. After the transformer, the value is cast to JSONArray. Each element, in
     * index order, must be a JSONObject or the cast fails the Single. An array of three objects
     * gives three ServerGeneralAddon.
     */
    fun generalAddonGet() = api.generalAddonGet().json()
        .compose(SingleSuccessResponseJsonArrayTransformer())
            .map {
                val array = it as JSONArray
                return@map List(array.length()) { index ->
                    (array.get(index) as JSONObject).toObject<ServerGeneralAddon>()
                }
            }

    /**
     * optInt gives 0 when code is missing or not numeric, and it also coerces a numeric string, so
     * {"code":"12"} yields 12.
     */
    fun generalAddonSet(value: String?, mAction: String): Single<Int> {
        return androidx.datastore.preferences.protobuf.g_2.jsonBody(api.generalAddonSet(value, mAction))
            .map { it.optInt("code") }
    }

    fun userPlanDetailsGet(): Single<UserPlanModel> {
        return androidx.datastore.preferences.protobuf.g_2.jsonBody(api.userPlanDetailsGet())
            .map { UserPlanDetailsGetMapper(it) as UserPlanModel }
    }

    fun userPlanBatchUpdateSetApi(request: JsonObject): Single<StatusOnlyResponse> =
        androidx.datastore.preferences.protobuf.g_2.jsonBody(api.userPlanBatchUpdateSet(request)).map { UserPlanBatchUpdateSetMapper(it) }

    /**
     * Sends the same request as generalAddonSet but reads the reply as a PopupResponse instead of
     * a bare code.
     */
    fun subscribeGeneralAddon(addonId: String?, action: String): Single<PopupResponse> =
        androidx.datastore.preferences.protobuf.g_2.jsonBody(api.generalAddonSet(addonId, action)).map { GeneralAddonSetMapper(it) }

    fun portInSetApi(params: Map<String, Any?>): Single<Int> =
        androidx.datastore.preferences.protobuf.g_2.jsonBody(api.portInSet(params)).map { PortInSetMapper(it) }

    fun portInGetApi(): Single<PortInStatusModel> = androidx.datastore.preferences.protobuf.g_2.jsonBody(api.portInGet()).map { PortInGetMapper(it) }

    fun cancelPortingSetApi(portingNumber: String?, token: String): Single<Int> =
        androidx.datastore.preferences.protobuf.g_2.jsonBody(api.cancelPortingSet(portingNumber, token)).map { CancelPortingSetMapper(it) }

    fun circlesPlanUpgradeSetApi(planType: String, startDate: String): Single<CodeResponse> =
        androidx.datastore.preferences.protobuf.g_2.jsonBody(api.circlesPlanUpgradeSet(planType, startDate)).map { PlanUpgradeSetMapper(it) }

    /** The base plan change to the plan family, at once, and what it offers and changes. */
    fun immediateUpgradePlan(family: String) = api.changeBasePlan("upgrade", family)

    /**
     * The same change call as immediateUpgradePlan, with the direction "downgrade".
     */
    fun immediateDowngradePlan(family: String) = api.changeBasePlan("downgrade", family)

    /**
     * Fetches what an upgrade to the family would offer, without changing the plan. The api result
     * is returned as is.
     */
    fun planUpgradeInfo(family: String) = api.basePlanDetails("upgrade", family)

    fun planDowngradeInfo(family: String) = api.basePlanDetails("downgrade", family)

    /**
     * The !! turns a null from PlanUpgradeGetMapper into a NullPointerException that fails the
     * Single.
     */
    fun circlesPlanUpgradeGetApi(planType: String): Single<PlanUpgradeModel> =
        androidx.datastore.preferences.protobuf.g_2.jsonBody(api.circlesPlanUpgradeGet(planType)).map { PlanUpgradeGetMapper(it)!! }

    fun circlesTalkCreditPurchaseSetApi(addonId: String, action: String): Single<StatusResponse> =
        androidx.datastore.preferences.protobuf.g_2.jsonBody(api.circlesTalkCreditPurchaseSet(addonId, action)).map { TalkCreditPurchaseSetMapper(it) }

    /**
     * Uses the same json-and-transformer path as generalAddonGet. The whole array goes to
     * BoostAddonGetMapper rather than being read element by element.
     */
    fun boostAddonGet(): Single<BoostAddonList> =
        api.boostAddonGet().json().compose(SingleSuccessResponseJsonArrayTransformer()).map { BoostAddonGetMapper(it as JSONArray) }

    fun boostPurchaseSetApi(params: Map<String, String>): Single<PopupWithDefaultResponse> =
        androidx.datastore.preferences.protobuf.g_2.jsonBody(api.boostPurchaseSet(params)).map { BoostPurchaseSetMapper(it) }

    /**
     * The boost purchase as one request: its id, action, payment and roaming start date go as the
     * purchase's form fields, and the reply's popup is what the dashboard shows.
     */
    fun doPurchaseBoostV2(request: PurchaseBoostRequest): Single<PopupModel> {
        // Only non-null request fields are put, so a missing field is left out rather than sent
        // empty. action and payment go by their name. For example, addonId "b1" with every other
        // field null sends only id=b1.
        val params = mutableMapOf<String, String>()
        request.addonId?.let { params["id"] = it }
        request.action?.let { params["action"] = it.name }
        request.payment?.let { params["payment"] = it.name }
        request.startTimeForRoamBoost?.let { params["fromDate"] = it }
        return boostPurchaseSetApi(params).map { it.popup }
    }

    /**
     * Sends the same request and mapping as userPlanDetailsGet.
     */
    fun customizePlansGetApi(): Single<UserPlanModel> = userPlanDetailsGet()

    /**
     * Sends the same request as generalAddonGet but maps the whole array with
     * GeneralAddonGetMapper. Because of erasure, the cast to List<GeneralAddonModel> does not
     * check the element types at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    fun customizeAddonsGetApi(): Single<List<GeneralAddonModel>> =
        api.generalAddonGet().json().compose(SingleSuccessResponseJsonArrayTransformer()).map { GeneralAddonGetMapper(it as JSONArray) as List<GeneralAddonModel> }

    fun extraDataAddonsGetApi(): Single<AddonTileHandler> =
        androidx.datastore.preferences.protobuf.g_2.jsonBody(api.extraDataAddonsGet()).map { ExtraDataAddonsGetMapper(it) }
}
