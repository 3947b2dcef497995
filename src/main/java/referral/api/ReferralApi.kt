/*
 * Retrofit interface for the referral and leaderboard endpoints. The two ranking pages return
 * Observable streams, while the other calls return ApiCall. The three GET pages carry the
 * ErrorClass annotation. Every call except sendReferral sends the VLI-Version v4 and VLI-Localize
 * headers.
 */
package referral.api

import app.error.ErrorClass
import app.referral.ReferralCodeModel
import app.dradavex.DradaVex
import ws.ApiCall
import io.reactivex.Observable
import app.broadcast.BroadcastContactResponse
import app.broadcast.ContactList
import com.google.gson.JsonObject
import leaderboard.model.LeaderboardRankingResponse
import okhttp3.ResponseBody
import referral.ReferralSummary
import referral.model.MyReferralsResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST

interface ReferralApi {

    @ErrorClass
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    @GET("raas/pages/referral_n_ranking")
    fun getReferralRankingPage(): Observable<ReferralSummary>

    @ErrorClass
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    @GET("raas/pages/my_referrals")
    fun getMyReferralsPage(): ApiCall<MyReferralsResponse>

    @Headers("VLI-Version: v4", "VLI-Localize: true")
    @POST("account/referral/code/add")
    fun addReferralCode(@Body jsonObject: JsonObject): ApiCall<ReferralCodeModel>

    /**
     * Has no VLI headers and uses a path under api/v3. It returns the raw Response, so the caller
     * reads the status and body itself.
     */
    @POST("api/v3/mobile/referral/refer")
    fun sendReferral(@Body dradaVex: DradaVex): ApiCall<Response<ResponseBody>>

    @Headers("VLI-Version: v4", "VLI-Localize: true")
    @POST("raas/actions/broadcast/sms")
    fun broadcastSms(@Body contactList: ContactList): ApiCall<BroadcastContactResponse>

    @ErrorClass
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    @GET("raas/pages/leaderboard_n_ranking")
    fun getLeaderboardRankingPage(): Observable<LeaderboardRankingResponse>
}
