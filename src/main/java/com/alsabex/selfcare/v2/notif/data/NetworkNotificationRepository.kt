package com.alsabex.selfcare.v2.notif.data

import com.alsabex.selfcare.data.model.notification.NotificationModel2
import network.api.BaseApiServiceF
import transactions.Repository

/**
 * Only holds the API service; callers use notificationApi directly.
 */
class NetworkNotificationRepository(val notificationApi: BaseApiServiceF) : Repository.StubRepository<NotificationModel2>() {

}
