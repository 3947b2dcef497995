/*
 * Declares Retrofit endpoints for billing: auto-debit settings, bill download, resend and lookup,
 * payment setup, buying a prepaid subscription, and the bills timeline layout. Each call returns
 * an RxJava Single, so nothing is sent until it is subscribed to. Every method sends a VLI-Version
 * header (v2, v4 or v5) together with VLI-Localize true. The methods that return
 * Response<ResponseBody> give callers the raw status and body to read themselves, instead of a
 * parsed model.
 */
package billing

import app.error.ErrorClass
import app.subscription.SubscriptionRequest
import app.subscription.SubscriptionResponse
import billing.model.AutoDebitRequest
import billing.model.AutoDebitResponse
import billing.model.BillDownloadResponse
import billing.model.BillPaymentRequest
import billing.model.BillPaymentResponse
import billing.model.EmailResendRequest
import billing.model.HtmlContent
import com.alsabex.api.model.common.Action
import com.alsabex.selfcare.model.bills.BillResendReponse
import com.alsabex.selfcare.network.bills.data.BillsTimelineResponse
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import io.reactivex.Single

interface BillingService {
    @Headers(
        "VLI-Version: v4",
        "VLI-Localize: true"
    )
    /**
     * Uses the same path and verb as toggleAutoDebitV2. Only the version header, the request body
     * type and the response type differ.
     */
    @PUT("billing/payments/autodebit")
    fun updateAutoDebit(@Body autoDebitRequest: AutoDebitRequest): Single<AutoDebitResponse>

    /** The profile's auto-debit switch (v2): any reply code of 0 or more is success. */
    @Headers("VLI-Version: v2", "VLI-Localize: true")
    @PUT("billing/payments/autodebit")
    fun toggleAutoDebitV2(@Body request: autodebit.AutoDebitToggleRequest): Single<Response<ResponseBody>>

    @GET("billing/bills/download/{billId}")
    @Headers(
        "VLI-Version: v4",
        "VLI-Localize: true"
    )
    fun downloadBill(@Path("billId") billId: String): Single<BillDownloadResponse>

    /**
     * The only method here that adds a VLI-Prefix header or carries the ErrorClass annotation. Its
     * body is typed Any, so whatever object is passed is serialized as it stands.
     */
    @ErrorClass
    @Headers(
        "VLI-Version: v4",
        "VLI-Localize: true",
        "VLI-Prefix: /api/v3/user-service"
    )
    @POST("au_service/toggle")
    fun toggleAuService(@Body body: Any): Single<Action>

    @Headers(
        "VLI-Version: v4",
        "VLI-Localize: true"
    )
    @POST("billing/bills/resend")
    fun resendBillEmail(@Body request: EmailResendRequest): Single<BillResendReponse>

    @GET("billing/bills/get")
    @Headers(
        "VLI-Version: v4",
        "VLI-Localize: true"
    )
    fun getBill(@Query("uuid") uuid: String): Single<Response<ResponseBody>>

    @FormUrlEncoded
    @Headers(
        "VLI-Version: v4",
        "VLI-Localize: true"
    )
    /**
     * Form-encoded. Because the field is marked encoded, Retrofit does not URL-encode creditCap
     * again, so the caller must pass a value that is already encoded.
     */
    @POST("billing/bills/payment/set")
    fun setCreditCap(@Field("creditCap", encoded = true) creditCap: String): Single<Response<ResponseBody>>

    @Headers(
        "VLI-Version: v4",
        "VLI-Localize: true"
    )
    /**
     * Same path as setCreditCap, but it sends a typed JSON body and parses the reply into
     * BillPaymentResponse.
     */
    @POST("billing/bills/payment/set")
    fun setBillPaymentRequest(@Body request: BillPaymentRequest): Single<BillPaymentResponse>

    @Headers(
        "VLI-Version: v4",
        "VLI-Localize: true"
    )
    /**
     * Sends no request body; the reply is parsed as HtmlContent.
     */
    @POST("billing/bills/payment/all")
    fun payAllBills(): Single<HtmlContent>

    @Headers(
        "VLI-Version: v4",
        "VLI-Localize: true"
    )
    @POST("billing/prepaid/subscription/buy")
    fun buySubscription(@Body request: SubscriptionRequest): Single<SubscriptionResponse>

    /**
     * The only endpoint on header version v5.
     */
    @GET("layout/bills/info")
    @Headers(
        "VLI-Version: v5",
        "VLI-Localize: true"
    )
    fun getBillsInfo(): Single<BillsTimelineResponse>
}
