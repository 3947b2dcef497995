/*
 * Retrofit service definition for reading and inserting the MOBILE_AGREEMENTS extend-schema of
 * users. Both calls send the same three VLI headers and return ApiCall wrappers. The insert posts
 * a PDPLAgreementRequest body to a URL whose last segment comes from the path argument.
 */
package app.agreements

import ws.ApiCall
import app.zentevia.DataProtectionUpdatesResponse
import app.zentevia.PDPLAgreementRequest
import app.zentevia.PDPLAgreementResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

interface AgreementApi {

    @Headers(
        "VLI-Version: v4",
        "VLI-Localize: true",
        "VLI-Prefix: /api/v3/user-service",
    )
    @GET("users/extend-schema/MOBILE_AGREEMENTS")
    fun getMobileAgreements(): ApiCall<DataProtectionUpdatesResponse>


    @Headers(
        "VLI-Version: v4",
        "VLI-Localize: true",
        "VLI-Prefix: /api/v3/user-service",
    )
    @POST("users/extend-schema/insert/MOBILE_AGREEMENTS/{path}")
    fun insertMobileAgreements(
        @Body pdplAgreementRequest: PDPLAgreementRequest,
        @Path("path") path: String,
    ): ApiCall<PDPLAgreementResponse>


}
