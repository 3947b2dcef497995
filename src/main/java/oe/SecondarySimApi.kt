/*
 * Declares the Retrofit calls of the secondary SIM backend. The two quilt pages are fetched with
 * VLI headers from relative paths, while the label calls are keyed by user, or by user and SIM.
 * The two order-service calls use paths that begin with "/".
 */
package oe

import app.error.ErrorClass
import app.referral3.ServiceInstanceNumberRequest
import com.alsabex.selfcare.noncircles.ui.velrivel.model.QuiltResponse
import io.reactivex.Completable
import io.reactivex.Single
import model.OrderRequest
import model.PreHook
import model.SecondarySimLabel
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * The secondary SIM backend: its two server-driven pages, the SIM's label, and the pre-hook and
 * order calls of the family plan's order service.
 */
interface SecondarySimApi {

    /**
     * Has no parameters, so every call fetches the same page.
     */
    @GET("quilt/page/secondary-sim-home")
    @Headers("VLI-Version: v1", "VLI-Prefix: /api")
    fun fetchQuilt(): Single<QuiltResponse>

    @GET("quilt/page/secondary-sim-label")
    @Headers("VLI-Version: v1", "VLI-Prefix: /api")
    fun getLabelForm(): Single<QuiltResponse>

    /**
     * Creating a label is a POST under the user, and changing one is a PUT that also names simId.
     * Both only signal completion and read no body.
     */
    @POST("v1/api/users/{userId}/secondary_sims")
    fun createLabel(@Path("userId") userId: String, @Body label: SecondarySimLabel): Completable

    @PUT("v1/api/users/{userId}/secondary_sims/{simId}")
    fun updateLabel(@Path("userId") userId: String, @Path("simId") simId: String, @Body label: SecondarySimLabel): Completable

    /**
     * The leading "/" makes Retrofit resolve the path from the host root, dropping any path part
     * of the base URL.
     */
    @ErrorClass
    @Headers("VLI-Version: v1", "VLI-Localize: true")
    @POST("/oms/secondary_sim/pre_hook_order_data")
    fun fetchPreHook(@Body request: ServiceInstanceNumberRequest): Single<PreHook>

    /**
     * Returns the raw ResponseBody, so decoding it is left to the caller.
     */
    @ErrorClass
    @Headers("VLI-Version: v1", "VLI-Localize: true")
    @POST("/oms/users/{userId}/secondary_sim/orders")
    fun placeOrder(@Path("userId") userId: String, @Body request: OrderRequest): Single<ResponseBody>
}
