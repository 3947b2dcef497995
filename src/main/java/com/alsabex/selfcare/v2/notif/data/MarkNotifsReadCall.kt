/*
 * Callable that marks all stored notifications read and returns the number of rows changed.
 */
package com.alsabex.selfcare.v2.notif.data

import java.util.concurrent.Callable

class MarkNotifsReadCall(val repository: NotificationRepository2) : Callable<Int> {
    override fun call() = repository.local.database.notificationDao().markAllAsRead()
}
