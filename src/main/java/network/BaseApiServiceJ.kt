/*
 * Declares Retrofit calls that return RxJava Singles, each sent with API version v4 and a request
 * for localised text.
 */
package network

import io.reactivex.Single
import okhttp3.ResponseBody
import promo.SetPromoCodeResponse
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/** The legacy promotion endpoints: promo codes and the purchase page of a promoted add-on. */
interface BaseApiServiceJ {

    /**
     * Sent form-encoded, with the code as the code field, and the reply is parsed into
     * SetPromoCodeResponse.
     */
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    @FormUrlEncoded
    @POST("promotions/code/set")
    fun promoCodeSet(@Field("code") promoCode: String): Single<SetPromoCodeResponse>

    /**
     * Returns the raw response, so callers read its status and body themselves, and the add-on id
     * goes as the id query parameter.
     */
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    @GET("promotions/redirect/url/get")
    fun promoRedirectUrlGet(@Query("id") addonId: String): Single<Response<ResponseBody>>
}
