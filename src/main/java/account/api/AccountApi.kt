/*
 * Declares two Retrofit endpoints of the account service. Both send the same version and
 * localization headers, and both return an ApiCall wrapper instead of a response, so callers
 * decide when to run the request.
 */
package account.api

import app.rollover.model.DeactivateRollOverResponse
import com.alsabex.selfcare.network.addon.data.PurchaseAddonApiRequest
import com.alsabex.selfcare.unlimiteddata.rollover.model.pojo.UnlimitedDataRollOverResponse
import ws.ApiCall
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface AccountApi {
    /**
     * Both arguments become URL query parameters, and the Boolean is sent as true or false.
     */
    @GET("account/usage/data/details/get")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun fetchDataRollOverDetails(
        @Query("type") rollover: String,
        @Query("header_carousel") show: Boolean
    ): ApiCall<UnlimitedDataRollOverResponse>

    @POST("account/general/update/set")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun purchaseAddon(@Body purchaseAddonApiRequest: PurchaseAddonApiRequest): ApiCall<DeactivateRollOverResponse>
}
