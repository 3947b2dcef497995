package network

import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

/** The legacy plan endpoints: the roaming country list and the rates of a plan. */
interface BaseApiServiceK {

    @Headers("VLI-Version: v4", "VLI-Localize: true")
    @GET("plan/countries/get")
    fun countryListGet(): Single<Response<ResponseBody>>

    @Headers("VLI-Version: v4", "VLI-Localize: true")
    @GET("plan/rates/get")
    fun planRatesGet(@Query("plan_id") planId: String?): Single<Response<ResponseBody>>
}
