/*
 * Declares the entertainment offers' Retrofit endpoints, which Retrofit implements; each call
 * returns an Observable that sends its request when subscribed. Every method sends a VLI-Localize
 * header and a VLI-Version header matching its path's prefix. Reads take a SKU, an msisdn or an
 * order reference, and purchases send a request object as the body.
 */
package api

import boost.PurchaseBoostResponse
import com.alsabex.selfcare.v2.shop.model.pojo.EntertainerResponse
import com.alsabex.selfcare.v2.shop.model.pojo.ImsResponse
import com.alsabex.selfcare.v2.shop.view.BuyArAddonRequest
import com.alsabex.selfcare.v2.shop.view.BuyEntertainerRequest
import messages.DialogModel
import messages.MessageModel
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import io.reactivex.Observable

/**
 * The entertainment offers' endpoints: the product catalogue (one product's details by its SKU,
 * or the offers of a line), orders and their payment's status. The paths are this build's own.
 */
interface BaseApiServiceTe {
    @Headers("VLI-Version: v1", "VLI-Localize: true")
    @GET("v1/api/products")
    fun getProducts2(@Query("sku") sku: String): Observable<ImsResponse>

    @Headers("VLI-Version: v1", "VLI-Localize: true")
    @GET("v1/api/products/entertainer")
    fun getEntertainerProducts(@Query("msisdn") msisdn: String): Observable<EntertainerResponse>

    /**
     * Retrofit puts the reference into the path, URL-encoding it, so reference R1 requests
     * v1/api/orders/R1/payment.
     */
    @Headers("VLI-Version: v1", "VLI-Localize: true")
    @GET("v1/api/orders/{reference}/payment")
    fun getPaymentStatus(@Path("reference") reference: String): Observable<DialogModel>

    /**
     * It takes the same request type as buyProducts, and only the path differs.
     */
    @Headers("VLI-Version: v1", "VLI-Localize: true")
    @POST("v1/api/orders/monthly")
    fun buyProductsMonthlyPayment(@Body request: BuyEntertainerRequest): Observable<MessageModel>

    @Headers("VLI-Version: v1", "VLI-Localize: true")
    @POST("v1/api/orders")
    fun buyProducts(@Body request: BuyEntertainerRequest): Observable<MessageModel>

    /**
     * It sends the same body as buyProducts, but with the v2 header and path, and answers with a
     * purchase result instead of a message.
     */
    @Headers("VLI-Version: v2", "VLI-Localize: true")
    @POST("v2/api/orders")
    fun buyProductsV2(@Body request: BuyEntertainerRequest): Observable<PurchaseBoostResponse.Result>

    /**
     * It is the only order call that takes an auto-recharge add-on request, and it answers with
     * the same result type as buyProductsV2.
     */
    @Headers("VLI-Version: v1", "VLI-Localize: true")
    @POST("v1/api/orders/auto-recharge")
    fun buyArProduct(@Body request: BuyArAddonRequest): Observable<PurchaseBoostResponse.Result>
}
