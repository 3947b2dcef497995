/*
 * Declares Retrofit endpoints for per-user sphere resources and for shop checkout and orders; each
 * returns an RxJava Observable that emits the parsed response body. Every method carries the
 * @ApiCall marker, a VLI-Version header of v2, v3 or v4, and VLI-Localize: true. User-scoped calls
 * put the user id in a path segment, while shop calls take no user id at all. Paged data comes
 * back as PagedResponse, which reads the next page reference from its metadata.
 */
package app.paging

import app.network.ApiCall
import app.sphere.ActionRequest
import app.sphere.CountriesResponse
import app.sphere.PassportActivateRequest
import app.sphere.Preference2
import app.sphere.ProductFeatures
import app.sphere.SecurityCodeRequest
import app.sphere.SphereCheckOut
import app.sphere.SphereCheckOutRequest
import app.sphere.SphereOrderConfirmation
import app.sphere.SpherePreHook
import com.alsabex.selfcare.v2.sphere.service.model.Card
import com.alsabex.selfcare.v2.sphere.service.model.DashboardResponse2
import com.alsabex.selfcare.v2.sphere.service.model.Passport
import com.alsabex.selfcare.v2.sphere.service.model.ShopCountry
import com.alsabex.selfcare.v2.sphere.service.model.SphereOrder
import com.alsabex.selfcare.v2.sphere.service.model.Topup
import com.alsabex.selfcare.v2.sphere.service.model.Transaction
import com.alsabex.selfcare.v2.sphere.view.passport.PassportActivateResponse
import payment.CardDetailsResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import io.reactivex.Observable

/**
 * Retrofit endpoints of the Sphere and Shop services.
 */
interface SphereApi {
    /**
     * Gets the home tab configuration for the user.
     */
    @ApiCall
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    @GET("/sphere/users/{userId}/home")
    fun getHome(
        @Path("userId") userId: String
    ): Observable<DashboardResponse2>

    /**
     * The product ids travel as a single string in the id query parameter, so any joining of
     * several ids has to happen before the call; Retrofit URL-encodes the value.
     */
    @ApiCall
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    @GET("sphere/users/{userId}/products")
    fun getProducts(
        @Path("userId") userId: String,
        @Query("id") productIds: String
    ): Observable<ProductFeatures>

    /**
     * Uses the v3 header, unlike the v4 home and product calls.
     */
    @ApiCall
    @Headers("VLI-Version: v3", "VLI-Localize: true")
    @GET("sphere/users/{userId}/passports/latest")
    fun getLatestPassport(
        @Path("userId") userId: String
    ): Observable<Passport>

    /**
     * Takes no path or query arguments, so every user gets the same shop country list from this
     * call.
     */
    @ApiCall
    @Headers("VLI-Version: v2", "VLI-Localize: true")
    @GET("shop/countries")
    fun getShopCountries(
    ): Observable<List<ShopCountry>>

    /**
     * The leading slash makes Retrofit resolve this path from the host root rather than under the
     * base URL's own path; the same holds for every path here that starts with a slash.
     */
    @ApiCall
    @Headers("VLI-Version: v2", "VLI-Localize: true")
    @GET("/sphere/users/{userId}/countries")
    fun getCountries(
        @Path("userId") userId: String
    ): Observable<CountriesResponse>

    /**
     * Both ids fill path segments, and the activation details go in the request body.
     */
    @ApiCall
    @Headers("VLI-Version: v3", "VLI-Localize: true")
    @PUT("sphere/users/{userId}/passports/{passportId}/activate")
    fun activatePassport(
        @Path("userId") userId: String,
        @Path("passportId") passportId: String,
        @Body request: PassportActivateRequest
    ): Observable<PassportActivateResponse>

    //Shop
    @ApiCall
    @Headers("VLI-Version: v2", "VLI-Localize: true")
    @POST("shop/checkout")
    fun checkout(@Body sphereCheckOutRequest: List<SphereCheckOutRequest>): Observable<SphereCheckOut>

    //Shop
    @ApiCall
    @Headers("VLI-Version: v2", "VLI-Localize: true")
    @PUT("shop/orders/{orderId}/update")
    fun updateOrder(
        @Path("orderId") orderId: String,
        @Body updateOrderRequest: SphereOrder
    ): Observable<SphereOrderConfirmation>

    //Shop
    @ApiCall
    @Headers("VLI-Version: v2", "VLI-Localize: true")
    @POST("shop/orders")
    fun createOrder(@Body createOrderRequest: SphereOrder): Observable<SphereOrderConfirmation>

    //Shop
    @ApiCall
    @Headers("VLI-Version: v2", "VLI-Localize: true")
    @GET("shop/orders/{orderId}/status")
    fun getOrderStatus(@Path("orderId") orderId: String): Observable<SphereOrder>

    //Shop
    @ApiCall
    @Headers("VLI-Version: v2", "VLI-Localize: true")
    @GET("shop/orders/prehook")
    fun getPrehook(
        @Query("order_ref") orderRef: String?,
        @Query("delivery_slots_needed") deliverySlotsNeed: Boolean?
    ): Observable<SpherePreHook>

    /**
     * Gets the payment card last used by the user (holder name and last four digits).
     */
    @ApiCall
    @Headers("VLI-Version: v2", "VLI-Localize: true")
    @GET("/sphere/users/{userId}/cards/payment")
    fun getCardDetails(@Path("userId") userId: String): Observable<CardDetailsResponse>

    /**
     * Gets a page of the user's transactions.
     */
    @ApiCall
    @Headers("VLI-Version: v2", "VLI-Localize: true")
    @GET("/sphere/users/{userId}/transactions")
    fun getTransactions(
        @Path("userId") userId: String,
        @QueryMap options: Map<String, String>
    ): Observable<PagedResponse<Transaction>>

    /**
     * The status string becomes the final path segment, so its value picks the URL that is called;
     * Retrofit URL-encodes it as a path value.
     */
    @ApiCall
    @Headers("VLI-Version: v2", "VLI-Localize: true")
    @PUT("/sphere/users/{userId}/cards/{cardId}/{status}")
    fun setCardStatus(
        @Path("userId") userId: String,
        @Path("cardId") cardId: String,
        @Path("status") status: String
    ): Observable<Card>

    /**
     * Posts a Topup and gets a Topup back, which is where a server-assigned id for a later
     * getTopup call would come from.
     */
    @ApiCall
    @Headers("VLI-Version: v2", "VLI-Localize: true")
    @POST("sphere/users/{userId}/topups")
    fun createTopup(
        @Path("userId") userId: String,
        @Body topup: Topup
    ): Observable<Topup>

    /**
     * Reads one top-up again by its id under the same user.
     */
    @ApiCall
    @Headers("VLI-Version: v2", "VLI-Localize: true")
    @GET("sphere/users/{userId}/topups/{topupId}")
    fun getTopup(
        @Path("userId") userId: String,
        @Path("topupId") topupId: String
    ): Observable<Topup>

    /**
     * No card id appears in the path, so the card to activate is identified only by the
     * ActivationRequest body.
     */
    @ApiCall
    @Headers("VLI-Version: v2", "VLI-Localize: true")
    @PUT("/sphere/users/{userId}/cards/activate")
    fun activateCard(
        @Path("userId") userId: String,
        @Body body: Card.ActivationRequest
    ): Observable<Card>

    /**
     * Gets the CVV of the card.
     */
    @ApiCall
    @Headers("VLI-Version: v2", "VLI-Localize: true")
    @GET("/sphere/users/{userId}/cards/{cardId}/cvv")
    fun getCardCvv(
        @Path("userId") userId: String,
        @Path("cardId") cardId: String
    ): Observable<Card.CvvResponse>

    /**
     * The path placeholder is named id, and it is bound to the userId argument; the body is a
     * SecurityCodeRequest and the reply is parsed as Preference2.
     */
    @ApiCall
    @Headers("VLI-Version: v2", "VLI-Localize: true")
    @PUT("/sphere/users/{id}/preferences")
    fun updatePreferences(
        @Path("id") userId: String,
        @Body userPrefs: SecurityCodeRequest
    ): Observable<Preference2>

    /**
     * The reply is parsed as a plain string-to-string map, not a typed model, so callers read its
     * results by key.
     */
    @ApiCall
    @Headers("VLI-Version: v2", "VLI-Localize: true")
    @POST("sphere/users/{userId}/action")
    fun performAction(
        @Path("userId") userId: String,
        @Body actionRequest: ActionRequest
    ): Observable<Map<String, String>>
}
