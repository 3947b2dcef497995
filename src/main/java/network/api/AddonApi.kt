/*
 * Declares Retrofit calls for bonuses, usage, referral codes and partner subscriptions. Each call
 * returns an RxJava Single of the raw response, so callers check the status and parse the body
 * themselves.
 */
package network.api

import okhttp3.ResponseBody
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST

/** The legacy bonus endpoints: the bonus screen's parts, the leaderboard and bonus activation. */
interface AddonApi {

    /**
     * The only POST here: the bonus id goes form-encoded as the id field.
     */
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    @FormUrlEncoded
    @POST("bonus/available/set")
    fun availableBonusSet(@Field("id") bonusId: String): Single<Response<ResponseBody>>

    /**
     * Like every call here, it sends API version v4 and asks for localised text.
     */
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    @GET("bonus/leaderboard/get")
    fun leaderBoardGet(): Single<Response<ResponseBody>>

    @Headers("VLI-Version: v4", "VLI-Localize: true")
    @GET("account/usage/get")
    fun accountUsageGet(): Single<Response<ResponseBody>>

    @Headers("VLI-Version: v4", "VLI-Localize: true")
    @GET("account/referral/code/get")
    fun referralCodeGet(): Single<Response<ResponseBody>>

    /**
     * Shares the bonus/available path with availableBonusSet, but reads it with GET and takes no
     * parameters.
     */
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    @GET("bonus/available/get")
    fun availableBonusGet(): Single<Response<ResponseBody>>

    @Headers("VLI-Version: v4", "VLI-Localize: true")
    @GET("bonus/banner/get")
    fun bonusBannerGet(): Single<Response<ResponseBody>>

    @Headers("VLI-Version: v4", "VLI-Localize: true")
    @GET("bonus/history/get")
    fun bonusHistoryGet(): Single<Response<ResponseBody>>

    /**
     * Sits under partner rather than bonus, and like the rest it takes no parameters.
     */
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    @GET("partner/subscriptions/get")
    fun partnerSubscriptionsGet(): Single<Response<ResponseBody>>
}
