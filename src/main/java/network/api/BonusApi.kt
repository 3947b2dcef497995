package network.api

import com.alsabex.selfcare.repo.network.GoldenCircleDetailsGetResponse
import com.google.gson.JsonObject
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * The legacy account endpoints behind AccountRepository, DiscountAddonRepository and the roaming
 * cap setting: add-ons, plan details and upgrades, port-in, boosts, products and the roaming cap.
 * Each reply is the raw JSON body. The paths follow the method names (the callers give none).
 */
interface BonusApi {
    /** Loads the card form's return url once the card is entered (the card screen's result, ActionTask 1). */
    @GET
    fun fetchUrl(@Url url: String): Single<Response<ResponseBody>>


    @Headers("VLI-Version: v4", "VLI-Localize: true")
    @FormUrlEncoded
    @POST("product/buy/set")
    fun buyProduct(@FieldMap params: Map<String, String?>): Single<Response<ResponseBody>>

    @Headers("VLI-Version: v4", "VLI-Localize: true")
    @GET("general/addon/get")
    fun generalAddonGet(): Single<Response<ResponseBody>>

    @Headers("VLI-Version: v4", "VLI-Localize: true")
    @FormUrlEncoded
    @POST("general/addon/set")
    fun generalAddonSet(@Field("id") value: String?, @Field("action") action: String): Single<Response<ResponseBody>>

    /** The golden-circle page: its add-on, perks and the add-ons it affects. */
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    @GET("golden/circle/details/get")
    fun getGoldenCircleDetails(): Single<GoldenCircleDetailsGetResponse>

    @Headers("VLI-Version: v4", "VLI-Localize: true")
    @GET("user/plan/details/get")
    fun userPlanDetailsGet(): Single<Response<ResponseBody>>

    @Headers("VLI-Version: v4", "VLI-Localize: true")
    @POST("user/plan/batch/update/set")
    fun userPlanBatchUpdateSet(@Body request: JsonObject): Single<Response<ResponseBody>>

    @Headers("VLI-Version: v4", "VLI-Localize: true")
    @FormUrlEncoded
    @POST("portin/set")
    fun portInSet(@FieldMap params: Map<String, @JvmSuppressWildcards Any?>): Single<Response<ResponseBody>>

    @Headers("VLI-Version: v4", "VLI-Localize: true")
    @GET("portin/get")
    fun portInGet(): Single<Response<ResponseBody>>

    @Headers("VLI-Version: v4", "VLI-Localize: true")
    @FormUrlEncoded
    @POST("portin/cancel/set")
    fun cancelPortingSet(@Field("number") portingNumber: String?, @Field("token") token: String): Single<Response<ResponseBody>>

    @Headers("VLI-Version: v4", "VLI-Localize: true")
    @FormUrlEncoded
    @POST("circles/plan/upgrade/set")
    fun circlesPlanUpgradeSet(@Field("type") planType: String, @Field("start_date") startDate: String): Single<Response<ResponseBody>>

    /** A base plan change ("upgrade" or "downgrade") to the given plan family, at once. */
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    @FormUrlEncoded
    @POST("account/plan/base/{direction}/set")
    fun changeBasePlan(@Path("direction") direction: String, @Field("family") family: String): Single<app.account.PlanUpgradeResponse.Reply<app.account.PlanUpgradeResponse>>

    /** What a base plan change to the given plan family offers and changes. */
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    @GET("account/plan/base/{direction}/get")
    fun basePlanDetails(@Path("direction") direction: String, @Query("family") family: String): Single<app.account.PlanUpgradeResponse.Reply<app.account.PlanUpgradeInfo>>

    /** The upgrade from the zero plan to the given plan type, starting now. */
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    @FormUrlEncoded
    @POST("circles/plan/upgrade/set")
    fun upgradePlan(@Field("type") planType: String): Single<models.UpgradeResponse.Reply>

    @Headers("VLI-Version: v4", "VLI-Localize: true")
    @GET("circles/plan/upgrade/get")
    fun circlesPlanUpgradeGet(@Query("type") planType: String): Single<Response<ResponseBody>>

    @Headers("VLI-Version: v4", "VLI-Localize: true")
    @FormUrlEncoded
    @POST("circles/talk/credit/purchase/set")
    fun circlesTalkCreditPurchaseSet(@Field("id") addonId: String, @Field("action") action: String): Single<Response<ResponseBody>>

    @Headers("VLI-Version: v4", "VLI-Localize: true")
    @GET("boost/addon/get")
    fun boostAddonGet(): Single<Response<ResponseBody>>

    @Headers("VLI-Version: v4", "VLI-Localize: true")
    @FormUrlEncoded
    @POST("boost/purchase/set")
    fun boostPurchaseSet(@FieldMap params: Map<String, String>): Single<Response<ResponseBody>>

    @Headers("VLI-Version: v4", "VLI-Localize: true")
    @GET("extra/data/addons/get")
    fun extraDataAddonsGet(): Single<Response<ResponseBody>>

    @Headers("VLI-Version: v4", "VLI-Localize: true")
    @FormUrlEncoded
    @POST("addon/buy/set")
    fun buyAddon(@Field("id") addonId: String, @Field("action") action: String, @Field("request_meta") requestMeta: String?): Single<Response<ResponseBody>>

    @Headers("VLI-Version: v4", "VLI-Localize: true")
    @FormUrlEncoded
    @POST("roaming/cap/set")
    fun setRoamingCap(@Field("value") value: Float): Single<Response<ResponseBody>>

    @Headers("VLI-Version: v4", "VLI-Localize: true")
    @FormUrlEncoded
    @POST("roaming/cap/set")
    fun setRoamingCapValidated(@Field("value") value: Float, @Field("verification_token") token: String?): Single<Response<ResponseBody>>
}
