/*
 * Handles queued push work. Zendesk payloads go to ZendeskPush.handle, while plain data pushes are
 * filtered, turned into a system notification and dispatched. e() drops pushes meant for another
 * service instance or for an unregistered user. It then builds the notification with
 * createNotification2 and reads mime_type: a missing value ends the work, "background_logs" may
 * ship logs, and any other value goes to dispatchNotification. dispatchNotification either posts
 * the notification to the status bar or broadcasts a ForegroundNotification locally. It then
 * records analytics and, in every case, posts a DataUnitInfo to the notification bus.
 */
package com.alsabex.selfcare.data.service

import analytics.EventTracker
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.Vibrator
import android.text.TextUtils
import app.dashboard.state.DataUnitInfo
import com.alsabex.api.model.account.NotificationType
import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.fbrc.NotificationRC
import com.alsabex.selfcare.core.di.ImageLoader
import com.alsabex.selfcare.data.model.ForegroundNotification
import com.alsabex.selfcare.v2.splash.LaunchActivity
import com.alsabex.selfcare.zendesk.model.ZDPushData
import com.kddi.kdla.jp.R
import device.DateFormatter
import com.alsabex.selfcare.AmApplication
import helpdesk.ZendeskPush
import androidx.core.app.NotificationCompat
import org.json.JSONObject
import java.security.SecureRandom
import app.analytics5.AnalyticsTracker
import timber.log.Timber
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import io.reactivex.disposables.CompositeDisposable

class GcmIntentService : GcmIntentServiceKt() {

    /**
     * Set from appComponent in onCreate below Android O, and inside e() on first use from O
     * upward.
     */
    var analyticsTracker: AnalyticsTracker? = null

    /**
     * Created on first use, which happens only when dispatchNotification runs while the app is in
     * the foreground, because the check before it short-circuits otherwise.
     */
    private val notificationRemoteConfig: NotificationRC by lazy { FirebaseHelper.create(NotificationRC::class.java) }

    private val disposables: CompositeDisposable? = CompositeDisposable()


    companion object {
        // Writes one debug line per extra, giving its key, its value and the class of the value.
        private fun logBundleExtras(bundle: Bundle) {
            for (key in bundle.keySet()) {
                val o = bundle[key]
                Timber.tag("GcmIntentService").d(String.format("%s %s (%s)", key, o.toString(), o!!.javaClass.name))
            }
        }
    }

    override fun e(intent: Intent) {

        try {
            Timber.tag("GcmIntentService").d("Notification:onHandleWork()")

            val extras = intent.extras
            Timber.tag("GcmIntentService").d("Notification:onHandleWork() Bundle extras $extras")

            // A Zendesk payload arrives as the parcelable "x-zendesk" extra set by
            // FcmListenerService and is handled before every other check, including the
            // registration check below.
            val zendeskData = intent.getParcelableExtra<ZDPushData>(
                "x-zendesk"
            )

            if (zendeskData != null) {
                ZendeskPush.handle(this, zendeskData)
                return
            }

            // Plain pushes need extras; an intent with none, or with an empty Bundle, does
            // nothing.
            if (extras == null || extras.isEmpty)
                return

            //check received notification serviceInstance matches cached instanceNumber
            if (!extras.isEmpty) {
                logBundleExtras(extras)
                // The push is dropped only when the server value and the cached number are both
                // non-empty and differ, for example "A" against "B"; an empty value on either side
                // lets it through.
                val serviceInstanceFromServer = extras.getString("serviceInstance", "")
                val userInstance = userPreferences.value.getServiceInstanceNumber()
                if ((serviceInstanceFromServer.isNotEmpty()
                            && userInstance.isNotEmpty()
                            && serviceInstanceFromServer != userInstance)
                ) {
                    return
                }
            }

            // Ignore notifications if user is not registered
            if (!registrationStore.value.isRegistered) {
                // Reached only for unregistered users; the push is dropped before any notification
                // is built.
                Timber.tag("GcmIntentService").d("onHandleIntent: User is not registered.. Ignoring push notification")
                return
            }

            val mimeType: String?

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && analyticsTracker == null)
                // From Android O the tracker is filled here on the first push, because onCreate
                // sets it only below O.
                analyticsTracker =
                    appComponent.value.analyticsTracker

            Timber.tag("GcmIntentService").d("onHandleIntent: extras.isEmpty()= " + extras.isEmpty)

            if (!extras.isEmpty) {
                // The notification, including any media-url image fetch, is built before mime_type
                // is read.
                val n: Notification = createNotification2(
                    extras,
                    extras.getString("title"),
                    extras.getString("text"),
                    extras.getString("media-url")
                )

                mimeType = extras.getString("mime_type")
                Timber.tag("GcmIntentService").d("onHandleIntent: mimeType=$mimeType")

                // A missing or empty mime_type ends the work with nothing posted, broadcast or
                // sent to the bus.
                if (mimeType == null || TextUtils.isEmpty(mimeType))
                    return
                // background_logs is a silent push: it ships rolled logs only when
                // logShippingConfig allows it, and it never shows the built notification.
                if (mimeType == "background_logs") {
                    if (logShippingConfig.value.shouldRollLogs()) {
                        rollingLogShipper.value.readAndPostLogs()
                    }
                    return
                }

                //Dispatch notification
                dispatchNotification(
                    bundle = extras,
                    type = mimeType,
                    notification = n
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Timber.tag("GcmIntentService").d("onHandleIntent: Exception e.toString()=$e")
        }
    }

    private fun createNotification2(
        extras: Bundle,
        title: String?,
        text: String?,
        mediaUrl: String?
    ): Notification {
        Timber.tag("GcmIntentService").d("Notification:onHandleWork() createNotification() ")

        // Notification channels exist only from Android O; below that version NotificationCompat
        // ignores the id, so an empty string is passed.
        val channelId =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) "GcmIntentService" else ""

        val clickIntent = Intent(this, LaunchActivity::class.java)
        // The full push extras travel on the click intent, so LaunchActivity receives the same
        // keys under action "action_generic_text".
        clickIntent.action = "action_generic_text"
        clickIntent.putExtras(extras)

        var pendingIntentFlag = PendingIntent.FLAG_UPDATE_CURRENT

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Android 12 (S) requires PendingIntents to declare their mutability, so
            // FLAG_IMMUTABLE is added from that version.
            pendingIntentFlag = pendingIntentFlag or PendingIntent.FLAG_IMMUTABLE
        }

        val builder = NotificationCompat.Builder(this, channelId)
            .also {
                it.setSmallIcon(R.drawable.ic_app_notification)
                it.setContentTitle(title)
                it.setColor(resources.getColor(R.color.colorPrimary))
                it.setStyle(NotificationCompat.BigTextStyle().also { style ->
                    style.bigText(text)
                })
                it.setContentText(text)
                // A time-based request code gives each push its own PendingIntent, so
                // FLAG_UPDATE_CURRENT keeps each posted notification's extras apart.
                it.setContentIntent(
                    PendingIntent.getActivity(
                        this, System.currentTimeMillis().toInt(), clickIntent,
                        pendingIntentFlag
                    ))
                it.setAutoCancel(true)
            }


        // The image is fetched synchronously through futureTarget.get(), which blocks this worker;
        // any load failure is only logged and leaves the notification without a large icon.
        if (!TextUtils.isEmpty(mediaUrl)) {
            val futureTarget = ImageLoader
                .with(this)
                .asBitmap()
                .load(mediaUrl)
                .submit()
            try {
                val thumbnail = futureTarget.get() as Bitmap
                builder.setLargeIcon(thumbnail)
            } catch (e: Exception) {
                Timber.d(
                    "GcmIntentService:createNotification Error loading thumbnail %s",
                    mediaUrl
                )
            } finally {
                // The image request is cleared in finally, after both success and failure.
                ImageLoader.with(this).clear(futureTarget)
            }
        }

        return builder.build()
    }

    private fun dispatchNotification(bundle: Bundle, type: String, notification: Notification) {

        // Every field falls back to an empty string, so DataUnitInfo never receives null text.
        val title = bundle.getString("title") ?: ""
        val subTitle = bundle.getString("subtitle") ?: ""
        val text = bundle.getString("text") ?: ""
        val unitType = bundle.getString("content") ?: ""
        val preview = bundle.getString("image_preview") ?: ""
        val image = bundle.getString("image") ?: ""
        val link = bundle.getString("link") ?: ""
        var unit = 0.0
        var unitTypeName: String
        // content holds JSON such as {"data":{"value":2.5,"unit":"GB"}}, giving unit 2.5 and
        // unitTypeName "GB". A parse failure or a missing data object leaves unit at 0.0 and the
        // name empty, while a missing value key gives NaN.
        if (!TextUtils.isEmpty(unitType)) {
            try {
                val json = JSONObject(unitType)
                val data = json.optJSONObject("data")
                unit = data.optDouble("value")
                unitTypeName = data.optString("unit")

            } catch (e: Exception) {
                e.printStackTrace()
                unitTypeName = ""
            }
        } else {
            unitTypeName = ""
        }

        registrationStore.value.isFirstRegister
        // This foreground flag decides both the status-bar-or-broadcast choice and the analytics
        // label recorded further down.
        val inForeground = appComponent.value.lifecycleObserver.started

        //Always call BusEvent
        val dataUnitInfo = DataUnitInfo(
            title,
            subTitle,
            text,
            type,
            unit,
            unitTypeName,
            preview,
            image,
            link
        )
        // A type that parseNotificationType does not recognise returns null and skips both the
        // status bar and the broadcast; analytics and the bus post still run.
        val notificationType = DateFormatter.parseNotificationType(type)

        if (notificationType != null) {
            // The status-bar path is taken when the app is in the background, or when it is in the
            // foreground with the notification dialog disabled by remote config; it also sets the
            // unread flag.
            if (!inForeground || !notificationRemoteConfig.isNotificationDialogEnabled()) {
                applicationStore.value.putBoolean(
                    "is_new_unread_notification",
                    true
                )
                val appName = getString(R.string.app_name)

                //Set Notification in status bar
                val vibrator = AmApplication.context.getSystemService("vibrator") as Vibrator
                vibrator.vibrate(200L)
                val notificationManager =
                    getSystemService("notification") as NotificationManager
                val SECURE_RANDOM = SecureRandom()
                val notificationId: Int
                // nextInt(8999) yields 0 to 8998, so ids fall in 1000 to 9998 and each push
                // usually gets its own slot under the shared tag instead of replacing the last
                // one.
                notificationId = SECURE_RANDOM.nextInt(8999) + 1000

                // On O and above the channel is registered before every notify, because a
                // notification posted to a channel that does not exist is not shown.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannelApi.prepare()
                    val notificationChannel =
                        NotificationChannels.createGcmChannel(appName)
                    notificationManager.createNotificationChannel(notificationChannel)
                }
                notificationManager.notify(
                    "CirclesCareNotification",
                    notificationId,
                    notification
                )

            } else if (DateFormatter.parseNotificationType(type) != NotificationType.personal_info_updated) {
                // This is the foreground path with the dialog enabled: personal_info_updated stays
                // silent, and every other known type is broadcast locally with its title and text.
                val intent = Intent("com.kddi.kdla.jpNotifAction")
                intent.putExtra(
                    "ForegroundNotification",
                    ForegroundNotification(title, text)
                )
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
            }
        }

        //Analytics Tracking
        if (inForeground) {
            EventTracker.track("pushNotificationReceived", "Notification", "Notification Dialog", title, 0)
        } else {
            EventTracker.track("pushNotificationReceived", "Notification", "Device Notification", title, 0)
        }


        //  Port In specific Analytics
        if (DateFormatter.parseNotificationType(type) != null && userPreferences.value.getBooleanOr(
                "is_circles_switch_user", false
            )
        ) {
            // Port-in analytics apply only to known types for users whose is_circles_switch_user
            // flag is set; success and failure each log their own event.
            if (notificationType === NotificationType.port_in_success) {
                EventTracker.track("circlesSwitchUpgradeSuccessPushReceived", "Circles Switch", "Upgrade Success Push Received", "", 0)
            } else if (notificationType === NotificationType.port_in_failure) {
                EventTracker.track("circlesSwitchUpgradeFailedPushReceived", "Circles Switch", "Upgrade Failed Push Received", "", 0)
            }
        }

        // always call bus event
        appComponent.value.preferences.notificationBus().dataUnitOnPush.post(dataUnitInfo)
    }

    /**
     * Below Android O the tracker is set once here at creation; from O upward, e() sets it
     * instead.
     */
    override fun onCreate() {
        super.onCreate()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
            analyticsTracker =
                appComponent.value.analyticsTracker
    }

    /**
     * The disposables are disposed only when at least one was added and they are not already
     * disposed.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (disposables != null
            && disposables.size() > 0
            && !disposables.isDisposed
        ) {
            disposables.dispose()
        }
    }
}
