/*
 * Declares three Retrofit endpoints, each sent with version-4 and localize headers and returning
 * an ApiCall wrapper. Two of them carry the ErrorClass marker.
 */
package app.addon.api

import app.error.ErrorClass
import app.subscription2.BillSubscriptionResponse
import app.subscription2.CirclesInfiniteManageResponse
import com.alsabex.selfcare.network.addon.data.PurchaseAddonApiRequest
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import settings.GeneralSettingsResponse
import ws.ApiCall

interface AddonApi {

    @ErrorClass
    @GET("raas/pages/sweetener")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun getSweetenerPage(): ApiCall<CirclesInfiniteManageResponse>

    @Headers("VLI-Version: v4", "VLI-Localize: true")
    @POST("account/general/update/set")
    fun updateGeneralSettings(@Body purchaseAddonApiRequest: PurchaseAddonApiRequest): ApiCall<GeneralSettingsResponse>

    @ErrorClass
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    @Multipart
    @POST("raas/actions/user_subscriptions")
    fun uploadUserSubscriptions(
        @PartMap requestMap: Map<String, @JvmSuppressWildcards RequestBody>,
        @Part file: MultipartBody.Part?
    ): ApiCall<BillSubscriptionResponse?>?

}
