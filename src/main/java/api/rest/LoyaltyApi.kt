/*
 * Retrofit declarations for loyalty challenges. One GET reads progress and one POST claims a
 * challenge, sending the request as its body. Both send the same three fixed headers.
 */
package api.rest

import app.error.ErrorClass
import app.rewards.ChallengeClaimRequest
import com.alsabex.api.model.rewards.ChallengesResponse
import com.alsabex.api.model.rewards.ClaimedBenefitResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import io.reactivex.Observable
import io.reactivex.Single

interface LoyaltyApi {

    /**
     * Takes no parameters, so the request is defined entirely by the path and headers.
     */
    @GET("raas/loyalty/progress/get")
    @Headers(
        "VLI-Version: v4",
        "VLI-Localize: true",
        "Quilt_App_Version: true"
    )
    /**
     * This call has no ErrorClass annotation, unlike claimChallenge, and it wraps its result in
     * Single instead of Observable.
     */
    fun getChallenges(): Single<ChallengesResponse>

    @POST("raas/loyalty/challenge/claim")
    @Headers(
        "VLI-Version: v4",
        "VLI-Localize: true",
        "Quilt_App_Version: true"
    )
    /**
     * Used here with its default arguments, whereas SubscriptionApi passes errorClass = 1.
     */
    @ErrorClass
    fun claimChallenge(@Body request: ChallengeClaimRequest): Observable<ClaimedBenefitResponse>
}
