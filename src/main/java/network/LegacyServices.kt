package network

// Retrofit services that KoinRetrofitModule registers on the "base" server. Except PlanApi, no
// file of the app calls an endpoint of them, so they declare none; each is created and handed out
// as registered.

import io.reactivex.Single
import plan.AddonUpdateRequest
import plan.PlanSwitchRequest
import plan.PlanUpdateResponse
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface VoucherApi

interface RoamingApi

interface PortInApi

/** The plan changes the dashboard asks for; each reply says whether it was applied. */
interface PlanApi {
    @POST("plan/{action}")
    fun updatePlan(@Path("action") action: String, @Body request: PlanSwitchRequest): Single<PlanUpdateResponse>

    @POST("plan/addon")
    fun updateAddon(@Body request: AddonUpdateRequest): Single<PlanUpdateResponse>
}

interface OrderApi

interface NumberApi

interface LoyaltyBonusApi

interface FeedbackApi

interface EmptyStateListener
