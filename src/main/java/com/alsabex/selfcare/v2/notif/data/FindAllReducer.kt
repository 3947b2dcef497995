/*
 * Converts each notification in a service response into a NotificationModel2 and appends it to the
 * given mutable list, then returns that same list, so it can act as the accumulator of an Rx
 * reduce.
 */
package com.alsabex.selfcare.v2.notif.data

import com.alsabex.selfcare.data.model.notification.NotificationModel2
import java.time.Instant
import notification.NotificationResponse

object FindAllReducer : (MutableList<NotificationModel2>, NotificationResponse) -> MutableList<NotificationModel2> {
    override fun invoke(list: MutableList<NotificationModel2>, resp: NotificationResponse) = list.apply {
        resp.notifications.forEach {
            add(NotificationModel2(it.id).apply {
                read = it.read
                // The date arrives as epoch milliseconds and is converted to an Instant.
                date = Instant.ofEpochMilli(it.date.toLong())
                type = NotificationModel2.TypeConverter.fromValue(it.message.type)
                title = it.message.title
                text = it.message.text
                imagePreview = it.message.imagePreview
                image = it.message.image
                link = it.message.link
            })
        }
    }
}
