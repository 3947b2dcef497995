/*
 * Retrofit calls that cancel or activate a subscription. Both send a
 * JuiceSubscriptionActionRequest body with the same headers, and each returns a list of
 * JuiceSubscription as an Observable.
 */
package api.rest

import app.error.ErrorClass
import app.juice.JuiceSubscription
import app.juice.JuiceSubscriptionActionRequest
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import io.reactivex.Observable

interface SubscriptionApi {
    @PUT("subscription/cancel")
    @Headers(
        "VLI-Version: v1",
        "VLI-Localize: true"
    )
    /**
     * Both calls pass errorClass = 1 instead of relying on the annotation's default.
     */
    @ErrorClass(errorClass = 1)
    fun cancelSubscription(@Body request: JuiceSubscriptionActionRequest): Observable<List<JuiceSubscription>>

    @POST("subscription/activate")
    @Headers(
        "VLI-Version: v1",
        "VLI-Localize: true",
    )
    @ErrorClass(errorClass = 1)
    fun activateSubscription(@Body request: JuiceSubscriptionActionRequest): Observable<List<JuiceSubscription>>
}
