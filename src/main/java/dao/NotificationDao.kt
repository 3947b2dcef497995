package dao

import com.alsabex.selfcare.data.model.notification.NotificationModel2
import io.reactivex.Flowable

/**
 * The notifications table's queries; NotificationDaoImpl runs them on the notification database.
 */
interface NotificationDao {
    fun deleteAll(): Int

    fun getUnreadNotifications(): List<NotificationModel2>

    fun insertAll(notifications: List<NotificationModel2>): List<Long?>

    fun markAllAsRead(): Int

    fun markPortInAsRead(): Int

    fun observeNotifications(): Flowable<List<NotificationModel2>>
}
