/*
 * Declares two Retrofit endpoints for the addon flow. Each sends the v4 version and localize
 * headers and returns an ApiCall. One POSTs a purchase request as the body to update the account,
 * and the other GETs the telco plan offerings.
 */
package network.addon

import com.alsabex.selfcare.network.addon.data.PurchaseAddonApiRequest
import plan.AccountUpdateResponse
import plan.PlanResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import ws.ApiCall

interface AddonApi {
  @Headers(
          "VLI-Version: v4",
          "VLI-Localize: true"
      )
  /**
   * The PurchaseAddonApiRequest is serialized by Retrofit's converter as the request body.
   */
  @POST("account/general/update/set")
  fun updateAccountGeneral(@Body purchaseAddonApiRequest: PurchaseAddonApiRequest): ApiCall<AccountUpdateResponse>

  @GET("telco/plan/offerings")
  @Headers("VLI-Version: v4", "VLI-Localize: true")
  fun getTelcoOfferings(): ApiCall<PlanResponse>
}
