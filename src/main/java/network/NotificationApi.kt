package network

import io.reactivex.Completable
import io.reactivex.Observable
import notification.NotificationResponse
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * The notification inbox endpoints (KoinRetrofitModule builds it on the "base" Retrofit).
 */
interface NotificationApi {
    @GET("notifications")
    fun getNotifications(): Observable<NotificationResponse>

    @POST("notifications/read")
    fun markAllAsRead(): Completable
}
