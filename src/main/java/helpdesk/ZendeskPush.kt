package helpdesk

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.alsabex.selfcare.data.service.NotificationChannels
import com.alsabex.selfcare.zendesk.model.ZDPushData
import com.kddi.kdla.jp.R

/**
 * Help-desk pushes: a data message that names a ticket ("ticket_id") is one; it is shown as a
 * notification that opens the app.
 */
object ZendeskPush {

    /** The help-desk payload of a push's data, or null when the push is not about a ticket. */
    fun parse(data: Map<String, String>): ZDPushData? {
        val ticketId = data["ticket_id"]?.takeIf { it.isNotBlank() } ?: return null
        return ZDPushData(ticketId, data["title"], data["message"] ?: data["text"])
    }

    fun handle(context: Context, data: ZDPushData) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val channel = NotificationChannels.createGcmChannel(context.getString(R.string.app_name))
        manager.createNotificationChannel(channel)
        val intent = (context.packageManager.getLaunchIntentForPackage(context.packageName) ?: Intent()).putExtra("ticket_id", data.ticketId)
        val notification = NotificationCompat.Builder(context, channel.id)
            .setSmallIcon(R.drawable.ic_app_notification)
            .setContentTitle(data.title ?: context.getString(R.string.app_name))
            .setContentText(data.message)
            .setAutoCancel(true)
            .setContentIntent(PendingIntent.getActivity(context, data.ticketId.hashCode(), intent, PendingIntent.FLAG_IMMUTABLE))
            .build()
        manager.notify("ZendeskPush", data.ticketId.hashCode(), notification)
    }
}
