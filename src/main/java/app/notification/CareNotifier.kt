/*
 * Shows app notifications either as in-app dialogs or as system notifications, and keeps a list of
 * notifications waiting to be shown. The pending list is loaded from shared preferences at
 * construction and rewritten after every change, so it survives restarts. Two flags gate
 * showNotification: deferred sends a notification into the pending list instead, and suppressed
 * drops it. The dialog being shown is remembered in currentNotification, which the dismiss task
 * reads back. Queued entries with the notify flag also go to the metrics controller as requests of
 * type 100, which clearPending removes again.
 */
package app.notification

import android.app.Application
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Vibrator
import app.analytics4.TooltipManager
import app.analytics4.TooltipRequest
import androidx.core.app.NotificationCompat
import app.dashboard.state.DataUnitInfo
import app.util.AppUtils
import com.alsabex.api.ezkrypt.DigestAlgorithm
import com.alsabex.api.ezkrypt.EzKryptHasher
import com.alsabex.api.model.account.NotificationType
import com.alsabex.quilt.utils.UiActionRunnable
import com.alsabex.selfcare.core.controller.state.ApplicationLifecycleObserver
import com.alsabex.selfcare.data.local.application.NotificationPreferences
import com.alsabex.selfcare.data.service.NotificationChannels
import com.alsabex.selfcare.ui.dialog.action.CommonActionDialog
import com.alsabex.selfcare.ui.dialog.boost.BoostPurchaseDialog
import com.alsabex.selfcare.v2.splash.LaunchActivity
import com.google.gson.Gson
import com.kddi.kdla.jp.R
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented
import components.AccountComponent
import components.AppComponents
import com.alsabex.selfcare.AmApplication
import device.DateFormatter
import device.DeviceIdentifier
import java.security.SecureRandom
import java.util.Locale
import notifier.Notifier

// general notification class. it can be a dialog or a system notification
@Instrumented
class CareNotifier(
    application: Application,
    val controller:AppComponents,
    val helper:AccountComponent,
    observer:ApplicationLifecycleObserver
):Notifier {
    val context: Context = application.applicationContext
    val prefs = helper.localData().prefs
    /**
     * Kept free of equal duplicates: queueNotification adds only absent entries, and
     * showNotification removes an entry once it is shown.
     */
    private val pendingList:ArrayList<DataUnitInfo>
    /**
     * When true, showNotification queues instead of showing. It is checked before suppressed, so a
     * deferred notification is still kept while suppressed is also true.
     */
    private var deferred = false
    private var suppressed = false
    /**
     * Set just before a dialog is shown and never cleared here; the dismiss task (type 0) reads it
     * to credit bonus or boost notifications.
     */
    var currentNotification: DataUnitInfo? = null
    private val channelId = "CirclesCareNotification"
    /**
     * Both are given to every action dialog: dismissAction runs on dismiss and inspects
     * currentNotification, and viewAction is the primary button action.
     */
    private val dismissAction = NotificationTask(0,this)
    private val viewAction = UiActionRunnable(1,this)

    init{
        val gson = Gson()
        val deviceUuid = DeviceIdentifier.getDeviceUuid(context)
        EzKryptHasher.hash(deviceUuid.toByteArray(),DigestAlgorithm.SHA256)
        val sharedPreferences = context.applicationContext.getSharedPreferences("notification_preference", Context.MODE_PRIVATE)
        val raw = sharedPreferences.getString("pending_notifications","") ?: ""
        val dataList = GsonInstrumentation.fromJson(gson, raw, Array<DataUnitInfo>::class.java)
        // If parsing yields null, the list starts empty instead of failing.
        pendingList = if(dataList!=null) ArrayList(listOf(*dataList)) else ArrayList()
    }

    /**
     * Serializes the whole list under the key the constructor reads; it is called after each
     * change so the stored copy matches memory.
     */
    fun persistPending(){
        val gson = Gson()
        val prefManager = NotificationPreferences(context)
        val raw = GsonInstrumentation.toJson(gson,pendingList)
        prefManager.commitString("pending_notifications",raw,false)
    }

    override fun showNotification(e1:DataUnitInfo,closeListener:Runnable) {
        if (deferred){
            queueNotification(e1, true)
            return
        }
        if(suppressed) {
            // do not show any notification
            return
        }
        // clean up matching pending and store
        if(pendingList.contains(e1)){
            // Showing an entry takes it out of the pending list and out of the stored copy.
            pendingList.remove(e1)
            persistPending()
        }

        currentNotification = e1
        // The type comes from the imageUrl field: data_warning opens the boost purchase screen,
        // and every other type opens an action dialog.
        val urlType = DateFormatter.toNotificationType(e1.imageUrl)
        when(urlType) {
            NotificationType.data_warning->{
                BoostPurchaseDialog.BoostDialogState().let{
                    it.title = e1.title
                    it.subtitle = e1.subtitle
                    it.description = e1.description
                    it.secondaryAction = closeListener
                    it.enabled = true
                    it.iconResId = R.color.yellow
                    // The state reaches the screen through the static DEFAULT, set before the
                    // activity starts, so a second call overwrites the first one's state.
                    BoostPurchaseDialog.BoostDialogState.DEFAULT = it
                } // initialize state
                val intent:Intent = Intent(context, BoostPurchaseDialog::class.java)
                // The context is the application context, so starting an activity from it needs
                // FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context?.startActivity(intent)
            }
            else->{
                // Both start at 0. Only roam_warning and cap_roaming_data set a yellow button; for
                // example, any other type keeps 0 for background, text colour and icon.
                var actionBtnRes = 0
                var actionBtnColor = actionBtnRes
                when(urlType){
                    NotificationType.roam_warning,NotificationType.cap_roaming_data->{
                        actionBtnRes = R.drawable.selector_button_yellow
                        actionBtnColor = R.color.yellow
                    }
                    else->{

                    }
                }

                // shows the notification in an action dialog
                val config = CommonActionDialog.ActionConfig()
                config.also{ it ->
                    it.title = e1.title
                    it.subtitle = e1.subtitle
                    it.description = e1.description
                    it.preText = ""
                    it.actionHandler = AppUtils()
                    it.nonCancelable = false
                    it.buttonBackgroundRes = actionBtnRes
                    it.buttonTextColor = actionBtnColor
                    it.buttonText2 = context.getString(R.string.notification_view).uppercase(Locale.getDefault())
                    it.centered = true
                    it.primaryAction = viewAction
                    it.secondaryAction = closeListener
                    it.dismissAction = dismissAction
                    it.showProgress = true
                    it.unit = e1.unit
                    it.iconResId = actionBtnColor
                }.show(context)
            }
        }
    }

    override fun sendNotification(s: String, s1: String, d1: Boolean,bundle:Bundle?,i:Int) {
        val b = NotificationCompat.Builder(context, "GcmIntentService").let {
            val smallIcon = R.drawable.ic_app_notification
            it.setSmallIcon(smallIcon)
            it.setContentTitle(s)
            it.setColor(context.getResources().getColor(R.color.colorPrimary))
            val o = NotificationCompat.BigTextStyle()
            o.bigText(s1)
            it.setStyle(o)
            it.setContentText(s1)
            val intent= Intent(context, LaunchActivity::class.java)
            intent.setAction("action_generic_text")
            // Caller extras win; only when bundle is null are the title, the text and the special
            // flag packed as extras for LaunchActivity.
            val extras = bundle ?: let {
                val bundle = Bundle()
                bundle.putString("title", s)
                bundle.putString("text", s1)
                bundle.putBoolean("special", d1)
                bundle
            }
            intent.putExtras(extras)
            // From Android 12 on, a PendingIntent must declare its mutability, so FLAG_MUTABLE is
            // added there.
            val flag = if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.S){
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            }else{
                PendingIntent.FLAG_UPDATE_CURRENT
            }
            // Request code 0 with FLAG_UPDATE_CURRENT makes every call reuse one PendingIntent and
            // replace its extras with the latest ones.
            it.setContentIntent(PendingIntent.getActivity(context, 0, intent, flag))
            it.setAutoCancel(true)
            // Vibrates for 200 ms on every call, whatever the channel settings are.
            val vibrator = AmApplication.context.getSystemService("vibrator") as Vibrator
            vibrator.vibrate(200L)
            it
        }
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            manager.createNotificationChannel(NotificationChannels.createGcmChannel(context.getString(R.string.app_name)))
        }
        // An id of -1 asks for a random one in 1000..9998 (1000 plus 0..8998). Any other id, for
        // example 5, is used as given and replaces an earlier notification with the same tag and
        // id.
        val id = if(i!=-1) i else 1000+SecureRandom().nextInt(8999)
        manager.notify(channelId,id,b.build())
    }

    override fun cancelSystemNotifications(){
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Any failure from cancelAll is printed and swallowed.
        try {
            manager.cancelAll()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun setSuppressed(d1:Boolean){
        suppressed = d1
    }

    override fun setDeferred(c1:Boolean){
        deferred = c1
    }

    override fun getPendingNotifications():List<DataUnitInfo>{
        // Returns the live list, not a copy, so callers see later additions and removals.
        return pendingList
    }

    override fun queueNotification(a_:DataUnitInfo, z:Boolean) {
        // A duplicate is neither added nor persisted, but with z true it still produces another
        // tooltip request.
        if(!pendingList.contains(a_)){
            pendingList.add(a_)
            persistPending()
        }
        if(z){
            val dispatcher = controller.getMetricsController()
            dispatcher.add(TooltipRequest(100,a_,TooltipManager.NotificationTooltipCallback()))
        }
    }

    override fun clearPending(){
        pendingList.clear()
        persistPending()
        // Stops the metrics controller and removes requests of type 100, the type that
        // queueNotification adds.
        val dispatcher = controller.getMetricsController()
        dispatcher.stop()
        dispatcher.removeByType(100)
    }
}
