/*
 * Retrofit call that posts a PaymentRequest to save a card and returns the card details as a
 * Single.
 */
package api.rest

import app.payment.PaymentRequest
import com.alsabex.api.model.stripe.PaymentResponse
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import io.reactivex.Single

interface PaymentApi {
    /**
     * Declares version v3 and sets the Content-Type header explicitly.
     */
    @POST("payment/save_and_get_card_detail")
    @Headers(
        "VLI-Version: v3",
        "VLI-Localize: true",
        "Content-Type: application/json",
    )
    fun saveCardDetail(@Body paymentRequest: PaymentRequest): Single<PaymentResponse>
}
