package network.api

import com.google.gson.JsonObject
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The dashboard server's Retrofit service (KoinRetrofitModule registers it on the "dashboard"
 * server): the dashboard's graph request (the request map is the body).
 */
interface DashboardApiService {
    @POST("graph")
    fun fetchDashboard(@Body request: JsonObject): Single<Response<ResponseBody>>
}

/** The dashboard server's service, as the dashboard's graph request names it. */
typealias ApiService = DashboardApiService
