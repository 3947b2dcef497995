/*
 * Posts a UsageLogsRequest as the body. The result is typed Any, so callers must check and cast
 * whatever the converter produces.
 */
package api.usagelogs

import app.error.ErrorClass
import com.alsabex.selfcare.v2.usagelogs.model.UsageLogsRequest
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import io.reactivex.Single

interface UsageLogsApi {
    @POST("cdr/external/request")
    @Headers(
        "VLI-Version: v1",
        "VLI-Localize: true",
    )
    @ErrorClass
    fun fetchUsageLogs(@Body cdrRequest: UsageLogsRequest): Single<Any>
}
