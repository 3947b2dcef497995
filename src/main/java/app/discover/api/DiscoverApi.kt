/*
 * Retrofit declaration of the discover endpoints: feed, articles, events, daily and weekly packs,
 * movies, cinemas, orders and polls. Retrofit generates the implementation, and each RxJava result
 * defers its request until subscribed. Methods returning Response<ResponseBody> hand back the raw
 * status and body unparsed. BaseResponse and model types are parsed by the configured converter,
 * and Completable results only report success or failure.
 */
package app.discover.api

import app.discover.DiscoverEventModel
import app.discover.model.DiscoverFeedModel
import com.alsabex.selfcare.discover.dailypack.model.WeeklyPackDashboardResponse
import com.alsabex.selfcare.discover.movies.model.ModelMovieCinemas
import com.alsabex.selfcare.discover.movies.model.ModelMovieDiscover
import com.alsabex.selfcare.discover.movies.model.Movie
import com.alsabex.selfcare.discover.movies.model.MovieSearchResult
import com.alsabex.selfcare.discover.polls.model.Poll
import com.alsabex.selfcare.repo.network.BaseResponse
import okhttp3.ResponseBody
import orders.model.OrderHistory
import poll.PollNotification
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

interface DiscoverApi {
    /**
     * GET /api/v3/discover/feed
     *
     * @return discover feed
     */
    @GET("api/v3/discover/feed")
    fun getFeed(@Query("page") page: Int?): Single<BaseResponse<DiscoverFeedModel>>

    /**
     * POST /api/v3/discover/article/{articleId}/{actionType}/sg-discover
     */
    @POST("api/v3/discover/article/{articleId}/{actionType}/sg-discover")
    fun postArticleAction(@Path("articleId") articleId: String,
                          @Path("actionType") actionType: String): Completable

    /**
     * GET /api/v3/discover/movies/{id}
     */
    @GET("api/v3/discover/movies/{id}")
    fun getMovieDetails(@Path("id") movieId: String?,
                        @Query("cinema") cinemaId: String?): Observable<BaseResponse<Movie>>

    /**
     * GET /api/v3/discover/activities/{actionType}/sg-discover
     */
    @GET("api/v3/discover/activities/{actionType}/sg-discover")
    fun getActivities(@Path("actionType") actionType: String): Single<Response<ResponseBody>>

    /**
     * GET /api/v4/discover/article/{articleId}/sg-discover
     */
    @GET("api/v4/discover/article/{articleId}/sg-discover")
    fun getArticleDetails(@Path("articleId") articleId: String?): Single<Response<ResponseBody>>

    /**
     * GET /api/v3/discover/articles
     */
    @GET("api/v3/discover/articles")
    fun getArticles(@QueryMap queryMap: Map<String, String>): Single<DiscoverEventModel>


    /**
     * PUT /api/v3/discover/dailypacks/{id}/{actionType}
     */
    @PUT("api/v3/discover/dailypacks/{id}/{actionType}")
    fun updateDailyPack(@Path("id") articleId: String?,
                        @Path("actionType") actionType: String): Completable

    /**
     * GET /api/v3/discover/weeklypackdashboard
     */
    @GET("api/v3/discover/weeklypackdashboard")
    fun getWeeklyPackDashboard(): Observable<BaseResponse<WeeklyPackDashboardResponse>>

    /**
     * A leading slash makes Retrofit resolve this path from the host root and drop any path on the
     * base URL. This PUT and the DELETE below target the same URL.
     */
    @PUT("/api/v3/discover/movies/{id}/activities/interested")
    fun markInterested(@Path("id") movieId: String): Single<Response<ResponseBody>>

    @DELETE("/api/v3/discover/movies/{id}/activities/interested")
    fun removeInterest(@Path("id") movieId: String): Single<Response<ResponseBody>>

    @GET("api/v3/discover/cinemas")
    fun getCinemas(): Observable<BaseResponse<ModelMovieCinemas>>

    /**
     * Also resolved from the host root; the order history is parsed directly rather than inside
     * BaseResponse.
     */
    @GET("/api/v3/discover/soltavia/orders")
    fun getSoltaviaOrders(): Observable<OrderHistory>

    /**
     * filterUrl is encoded = true, so its text is appended right after "feed" without escaping and
     * may carry its own path segments. For example, "/upcoming" gives movies/feed/upcoming. Null
     * cinema, lat or long values are left out of the query.
     */
    @GET("api/v3/discover/movies/feed{filterUrl}")
    fun getMovieFeed(@Path("filterUrl", encoded = true) pathParam: String?,
                     @Query(value = "cinema", encoded = false) cinema: String?,
                     @Query(value = "lat", encoded = false) lat: String?,
                     @Query(value = "long", encoded = false) longitude: String?): Observable<BaseResponse<ModelMovieDiscover>>

    /**
     * Every entry of filterMap becomes a query parameter, and the response comes back unparsed.
     */
    @GET("api/v3/discover/event/{layoutType}/articles/sg-discover")
    fun getEventArticles(@Path("layoutType") layoutType: String?, @QueryMap filterMap: Map<String, String>): Single<Response<ResponseBody>>

    @GET("api/v3/discover/event/filters/sg-discover")
    fun getEventFilters(): Single<Response<ResponseBody>>

    /**
     * A null query leaves the parameter out.
     */
    @GET("api/v3/discover/movies")
    fun searchMovies(@Query("query") query: String?): Observable<BaseResponse<MovieSearchResult>>

    /**
     * The poll calls add fixed headers and use paths without the api prefix. The version header
     * here differs from the one on the two calls below.
     */
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    @GET("discover/polls")
    fun getPolls(): Single<List<Poll>>

    @Headers("VLI-Version: v3", "VLI-Localize: true")
    @GET("discover/polls/notification")
    fun getPollNotifications(): Single<PollNotification>

    /**
     * The converter serializes the body map, and the updated poll comes back parsed.
     */
    @Headers("VLI-Version: v3", "VLI-Localize: true")
    @PUT("discover/polls/{pollId}")
    fun updatePoll(@Path("pollId") pollId: String?, @Body map: Map<String, Int>?): Single<Poll>
}
