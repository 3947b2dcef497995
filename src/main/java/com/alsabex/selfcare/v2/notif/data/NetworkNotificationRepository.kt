/*
 * Exposes the notification API to NotificationRepository2, which calls it directly; it adds no
 * behaviour itself.
 */
package com.alsabex.selfcare.v2.notif.data

import com.alsabex.selfcare.data.model.notification.NotificationModel2
import network.NotificationApi
import transactions.Repository

class NetworkNotificationRepository(val notificationApi: NotificationApi) : Repository.StubRepository<NotificationModel2>() {

}
