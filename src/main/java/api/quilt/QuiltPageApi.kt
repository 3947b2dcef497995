/*
 * Retrofit endpoint that fetches one quilt page by id as a Single, with two fixed headers on each
 * request.
 */
package api.quilt

import com.alsabex.api.model.shop.QShopTelcoResponse
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import io.reactivex.Single

interface QuiltPageApi {
    @Headers("VLI-Version: v1", "VLI-Prefix: /api")
    @GET("quilt/page/{page}")
    fun fetchQuiltPage(
        @Path("page") pageId: String
    ): Single<QShopTelcoResponse>
}
