package api.rest

import app.account.PlanUpgradeInfo
import app.account.PlanUpgradeResponse
import app.account.TerminateAccountRequest
import app.error.ErrorClass
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import io.reactivex.Observable

/**
 * Account related api.
 */
interface AccountApi {

    /**
     * Gets the information on what will change after downgrading the package.
     */
    @GET("account/plan/circlesfive/downgrade/details/get?plan_details=true")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    @ErrorClass
    fun getDowngradeDetails(): Observable<PlanUpgradeInfo>

    /**
     * Terminates the account.
     */
    @PUT("account/terminate")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    @ErrorClass
    fun terminateAccount(@Body request: TerminateAccountRequest): Observable<PlanUpgradeResponse>

    /**
     * Downgrades the package to CirclesFive.
     */
    @POST("account/plan/circlesfive/downgrade")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    @ErrorClass
    fun downgradePlan(): Observable<PlanUpgradeResponse>
}
