package sync

import android.app.Application
import com.alsabex.selfcare.data.model.notification.NotificationDatabase

/** The notifications' local store as the background components hold it. */
class NotificationRepository(val application: Application, val database: NotificationDatabase)
