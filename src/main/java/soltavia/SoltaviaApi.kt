/*
 * Retrofit interface for the event ticketing service: ticket types, show timings, seat map and
 * seat offers, user details, order creation and confirmation, promo code validation and unclaim,
 * and seat release. Return types differ. Most calls return ApiCall, validatePromoCode returns an
 * RxJava Observable and unclaimPromoCode returns ApiUnclaimCall, so the Retrofit instance needs a
 * call adapter for each of these.
 */
package soltavia

import com.alsabex.selfcare.noncircles.ui.soltavia.model.EventSeatMap
import com.alsabex.selfcare.noncircles.ui.soltavia.model.EventShowTimings
import com.alsabex.selfcare.noncircles.ui.soltavia.model.EventTicketPrice
import com.alsabex.selfcare.noncircles.ui.soltavia.model.SeatOfferResponse
import com.alsabex.selfcare.noncircles.ui.soltavia.model.UserDetails
import app.order.model.ConfirmOrderResponse
import app.order.model.EventBookOrderResponse
import app.order.model.OrderRequest
import app.order.model.PromoCodeInfo
import app.order.model.PromoCodeRequest
import app.order.model.ReleaseSeatsRequest
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import ws.ApiCall
import rx.ApiUnclaimCall
import io.reactivex.Observable

/**
 * Every endpoint sends the same two VLI headers. A new method needs both, or its request goes
 * without the /api/v3/discover/soltavia prefix header.
 */
interface SoltaviaApi {
    @Headers("VLI-Localize: false", "VLI-Prefix: /api/v3/discover/soltavia")
    @GET("products/{product_id}/tickettype")
    fun getTicketTypes(@Path("product_id") productId: String?, @Query("priceCatId") priceCatId: String): ApiCall<List<EventTicketPrice>>

    /**
     * The promo code is URL-encoded into the path segment. Network and HTTP errors reach
     * subscribers through onError, not a return value.
     */
    @Headers("VLI-Localize: false", "VLI-Prefix: /api/v3/discover/soltavia")
    @POST("promocode/{promoCode}/validate")
    fun validatePromoCode(@Path("promoCode") promoCode: String, @Body promoCodeRequest: PromoCodeRequest): Observable<PromoCodeInfo>

    @Headers("VLI-Localize: false", "VLI-Prefix: /api/v3/discover/soltavia")
    @POST("orders/{order_id}/_confirm")
    fun confirmOrder(@Path("order_id") orderId: String): ApiCall<ConfirmOrderResponse>

    @Headers("VLI-Localize: false", "VLI-Prefix: /api/v3/discover/soltavia")
    @GET("event/{event_id}/timings")
    fun getEventShowTimings(@Path("event_id") eventId: String?): ApiCall<EventShowTimings>

    @Headers("VLI-Localize: false", "VLI-Prefix: /api/v3/discover/soltavia")
    @GET("user/_details")
    fun getUserDetails(): ApiCall<UserDetails>

    /**
     * All four query parameters are always sent. Retrofit writes quantity as its decimal string,
     * so quantity = 2 gives quantity=2.
     */
    @Headers("VLI-Localize: false", "VLI-Prefix: /api/v3/discover/soltavia")
    @GET("products/{product_id}/seats/_offer")
    fun getSeatOffer(
        @Path("product_id") productId: String?,
        @Query("priceCatId") priceCatId: String,
        @Query("seatSectionId") seatSectionId: String,
        @Query("mode") mode: String,
        @Query("quantity") quantity: Int,
    ): ApiCall<SeatOfferResponse>

    /**
     * Unlike the other endpoints, this one returns its own call type, with no typed response body.
     */
    @Headers("VLI-Localize: false", "VLI-Prefix: /api/v3/discover/soltavia")
    @POST("orders/{orderId}/promocode/unclaim")
    fun unclaimPromoCode(@Path("orderId") orderId: String): ApiUnclaimCall

    @Headers("VLI-Localize: false", "VLI-Prefix: /api/v3/discover/soltavia")
    @POST("orders")
    fun createOrder(@Body body: OrderRequest): ApiCall<EventBookOrderResponse>

    /**
     * The body is left as raw ResponseBody inside Response, so the caller reads the status code
     * and parses any content itself.
     */
    @Headers("VLI-Localize: false", "VLI-Prefix: /api/v3/discover/soltavia")
    @POST("products/{product_id}/seats/_release")
    fun releaseSeats(
        @Path("product_id") productId: String?,
        @Body body: ReleaseSeatsRequest,
    ): ApiCall<Response<ResponseBody>>

    /**
     * The order of the two annotations does not change the request; the headers are the same as on
     * every other endpoint.
     */
    @GET("products/{product_id}/seatmap/overview")
    @Headers("VLI-Localize: false", "VLI-Prefix: /api/v3/discover/soltavia")
    fun getSeatMap(@Path("product_id") productId: String?): ApiCall<EventSeatMap>

}
