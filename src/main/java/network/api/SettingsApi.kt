/*
 * Declares the Retrofit endpoints for app settings and marketing preferences. Two methods post to
 * the same settings/option/set path, one as URL-encoded form fields and one as a JSON body. The
 * marketing methods add a VLI-Prefix header naming a user-service path. Most calls return ApiCall,
 * while setTelcoSettings returns an RxJava Observable and is the only one sending the v1 version
 * header.
 */
package network.api

import app.error.ErrorClass
import app.settings.MarketingPreferencesResponse
import app.settings.SettingsOptionsSetRequest
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import ws.ApiCall
import io.reactivex.Observable

interface SettingsApi {

    /* Used to save the option */
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    @FormUrlEncoded
    @POST("settings/option/set")
    fun setSettingsOption(@FieldMap(encoded = true) options: Map<String, Any>): ApiCall<Response<ResponseBody>>

    /**
     * Same path as setSettingsOption, but the options travel as a serialized request object rather
     * than form fields; the explicit Content-Type header declares that.
     */
    @Headers("VLI-Version: v4", "VLI-Localize: true", "Content-Type: application/json")
    @POST("settings/option/set")
    fun setSettingsOptionJson(
        @Body obj: SettingsOptionsSetRequest
    ): ApiCall<Response<ResponseBody>>

    /**
     * Unlike getUserMarketingPreferences, which uses the annotation's default, this passes
     * errorClass = 1 explicitly.
     */
    @ErrorClass(errorClass = 1)
    @Headers("VLI-Version: v1", "VLI-Localize: true")
    @POST("telco_settings/settings")
    fun setTelcoSettings(@Body options: Map<String, Any>): Observable<Any>

    /**
     * Sends a map of preference names to booleans with no user id in the path and on v4; the
     * per-user variant below uses v3.
     */
    @Headers("VLI-Version: v4", "VLI-Localize: true", "VLI-Prefix: /api/v3/user-service")
    @PUT("users/marketing")
    fun updateMarketingPreferences(@Body request: HashMap<String, Boolean>): ApiCall<JSONObject>

    /**
     * userId fills the {userId} path segment, and the same boolean map is sent as the body.
     */
    @Headers("VLI-Version: v3", "VLI-Localize: true", "VLI-Prefix: /api/v3/user-service")
    @PUT("users/{userId}/marketing")
    fun updateUserMarketingPreferences(
        @Path("userId") userId : String,
        @Body request: HashMap<String, Boolean>
    ): ApiCall<JSONObject>

    /**
     * Reads the per-user preferences that the method above writes, parsed into
     * MarketingPreferencesResponse.
     */
    @Headers("VLI-Version: v3", "VLI-Localize: true", "VLI-Prefix: /api/v3/user-service")
    @ErrorClass
    @GET("users/{userId}/marketing")
    fun getUserMarketingPreferences(@Path("userId") userId : String): ApiCall<MarketingPreferencesResponse>

    /**
     * Both arguments become the option_id and app_type query parameters; the result is left as a
     * raw response body for the caller to parse.
     */
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    @GET("settings/option/list/get")
    fun getSettingsOptionList(
        @Query("option_id") settingsString: String,
        @Query("app_type") mAppType: String
    ): ApiCall<Response<ResponseBody>>
}
