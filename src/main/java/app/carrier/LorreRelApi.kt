package app.carrier

import app.lorrerel.CDFlagUpdateResponse
import app.lorrerel.CdPolicyRequest
import app.lorrerel.GetCDFlagResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PUT
import retrofit2.http.Path
import ws.ApiCall

/**
 * Defines the API endpoints for mobile carrier detection.
 *
 * Every request carries the VLI version, localization and prefix headers.
 */
interface LorreRelApi {

    /**
     * Creates or updates the mobile carrier detection setting for a specific SIN.
     *
     * @param cdPolicyRequest The request body with the carrier detection policy.
     * @param sin The SIN of the user account.
     * @return An [ApiCall] that will be executed to perform the network request.
     * The response will contain the result of the update operation.
     */
    @Headers("VLI-Version: v4", "VLI-Localize: true", "VLI-Prefix: /api/v3/user-service")
    @PUT("users/extend-schema/upsert/MOBILE_CARRIER_DETECTION/{sin}")
    fun upsertLorreRel(
        @Body cdPolicyRequest: CdPolicyRequest,
        @Path("sin") sin: String
    ): ApiCall<CDFlagUpdateResponse>

    /**
     * Retrieves the current mobile carrier detection setting for a user.
     *
     * @param sin The SIN of the user account.
     * @return An [ApiCall] that will be executed to perform the network request.
     * The response will contain the current settings for carrier detection.
     */
    @GET("users/extend-schema/MOBILE_CARRIER_DETECTION/{sin}")
    @Headers("VLI-Version: v4", "VLI-Localize: true", "VLI-Prefix: /api/v3/user-service")
    fun getLorreRel(
        @Path("sin") sin: String
    ): ApiCall<GetCDFlagResponse>
}
