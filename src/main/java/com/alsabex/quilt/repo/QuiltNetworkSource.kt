package com.alsabex.quilt.repo

import app.account.model.NetworkDiagnosis
import com.alsabex.quilt.repo.model.QuiltResponseV2
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.QueryMap

/** The quilt pages on the server, made by Retrofit on the base Retrofit. */
interface QuiltNetworkSource {

    /** One quilt page, with the caller's extra headers and query parameters. */
    @Headers("VLI-Version: v1", "VLI-Prefix: /api")
    @GET("quilt/page/{page}")
    fun getQuiltPage(
        @Path("page") page: String,
        @HeaderMap headers: Map<String, String>,
        @QueryMap params: Map<String, String>
    ): Observable<QuiltResponseV2>

    /** The network diagnosis page: the data left and its usage type. */
    @Headers("VLI-Version: v1", "VLI-Prefix: /api")
    @GET("quilt/page/network-diagnosis")
    fun fetchNetworkDiagnosis(): Observable<NetworkDiagnosis>
}
