/*
 * Coordinates local and remote notification storage. markAllAsRead first updates the database on
 * the IO scheduler and calls the API only if rows changed. syncRemote fetches notifications,
 * gathers them into one list with FindAllReducer and stores those newer than a saved timestamp
 * anchor. It then emits the full list if any row was inserted, or an empty list otherwise.
 */
package com.alsabex.selfcare.v2.notif.data

import com.alsabex.selfcare.data.model.notification.NotificationModel2
import java.time.Instant
import logging.AppLogger
import rx.ApiUnclaimCall
import io.reactivex.Observable
import schedulers.AppSchedulers
import transactions.Repository

class NotificationRepository2(val remote: NetworkNotificationRepository, val local: NotificationLocalSource) : Repository.StubRepository<NotificationModel2>() {
    fun markAllAsRead(): ApiUnclaimCall = Observable.fromCallable(MarkNotifsReadCall(this))
        .subscribeOn(AppSchedulers.IO)
        .flatMapCompletable {
            AppLogger.debug("Marking notifs in db as read, rows affected: $it")
            // Zero rows means nothing was unread locally, so the call completes without contacting
            // the server.
            if (it > 0) {
                AppLogger.debug("Calling API to mark notifs as read")
                return@flatMapCompletable remote.notificationApi.markAllAsRead()
            } else {
                return@flatMapCompletable io.reactivex.internal.operators.completable.CompletableEmpty.INSTANCE
            }
        }


    fun syncRemote(): Observable<List<NotificationModel2>> {
        AppLogger.debug("Getting notifications from service")
        return remote.notificationApi.getNotifications()
            .reduce(mutableListOf<NotificationModel2>(), FindAllReducer).toObservable().switchMap { notifications ->
                val lastId = try {
                    // A missing or malformed "last_id" value makes parsing throw, which leaves the
                    // anchor null so that every notification is a candidate.
                    val dt = Instant.parse(local.preferences.getRawString("last_id"))
                    AppLogger.info("Last notif anchor: $dt")
                    dt
                } catch (e: Exception) {
                    AppLogger.debug("No anchor defined")
                    null
                }


                // only rows that were actually inserted (id != -1) count as new
                val newCount = notifications.filter { lastId == null || it.date?.isAfter(lastId) ?: true }.let {
                    local.dao.insertAll(it).filter { it != -1L }.count()
                }
                AppLogger.debug("New notifications: %d", newCount)
                if (newCount > 0) {
                    Observable.just<List<NotificationModel2>>(notifications)
                } else {
                    Observable.just<List<NotificationModel2>>(emptyList())
                }
            }
    }
}
