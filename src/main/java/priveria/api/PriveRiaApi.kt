/*
 * Retrofit service for secondary SIM orders and family usage. Every call returns an RxJava
 * Observable of the parsed response. The first three POST calls send the version and localize
 * headers and carry @ErrorClass. The last two send neither.
 */
package priveria.api

import app.error.ErrorClass
import app.referral3.EligibilityCheckRequest
import app.referral3.ExistingChildNumberRequest
import app.referral3.NewOrderRequest
import app.referral3.NewOrderResponse
import app.referral3.ProductDetailsResponse
import app.referral3.ServiceInstanceNumberRequest
import com.alsabex.selfcare.v2.priveria.services.model.EligibilityDataResponse
import com.alsabex.selfcare.v2.priveria.services.model.ExistingChildResponse
import prehook.PreHookResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import io.reactivex.Observable

interface PriveRiaApi {
    /**
     * The path starts with "/", so Retrofit resolves it from the host root and drops any path in
     * the base URL. The eligibility, product and usage paths are relative and keep it.
     */
    @ErrorClass
    @Headers("VLI-Version: v1", "VLI-Localize: true")
    @POST("/oms/secondary_sim/pre_hook_order_data")
    fun preHookOrderData(@Body requestPriveRia: ServiceInstanceNumberRequest): Observable<PreHookResponse>

    @ErrorClass
    @Headers("VLI-Version: v1", "VLI-Localize: true")
    @POST("/oms/orders/create_order")
    fun createOrder(@Body request: NewOrderRequest): Observable<NewOrderResponse>

    @ErrorClass
    @Headers("VLI-Version: v1", "VLI-Localize: true")
    @POST("oms/orders/check_eligibility")
    fun checkEligibility(@Body request: EligibilityCheckRequest): Observable<EligibilityDataResponse>

    /**
     * Both parameters use the query name "sku", so the URL carries it twice, for example
     * ?sku=P1&sku=C1 for parent P1 and child C1.
     */
    @GET("v1/api/product_variants")
    fun fetchProductVariants(@Query("sku") skuParent: String, @Query("sku") skuChild: String): Observable<ProductDetailsResponse>

    @POST("api/1/bss/customer/loadcurrentfamilyusage/details")
    fun loadCurrentFamilyUsage(@Body request: ExistingChildNumberRequest): Observable<ExistingChildResponse>

}
