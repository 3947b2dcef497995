/*
 * Runs one of several startup or screen actions chosen by kind, casting payload to the type that
 * kind expects. Kinds 1 to 4 each make a single call or small change: opening a support ticket,
 * centering and snapping a carousel, sending a roaming settings update, or logging out. Any kind
 * above 4 records a first-install analytics event once per install, using the default shared
 * preferences as the marker.
 */
package app.tasks2

import android.content.Context
import android.preference.PreferenceManager
import analytics2.FileUtils
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.help.IntlHelpFragment
import com.alsabex.selfcare.noncircles.ui.velrivel.widget.carouselwidget.CarouselWidget
import com.alsabex.selfcare.ui.dialog.UpdateRoamingSettingsDialog
import com.alsabex.selfcare.util.StartSnapHelper
import com.alsabex.selfcare.v2.main.LegacyDashboardActivity
import event.SelfDescribingEvent
import dispatch.EventTracker
import payload.SelfDescribingJson
import java.util.Calendar
import androidx.recyclerview.widget.SnapHelper

class StartupTask(val kind: Int, val payload: Any?) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                payload as FileUtils
                throw NullPointerException()
            }
            1 -> {
                (payload as IntlHelpFragment).createZendeskSupportTicket()
            }
            2 -> {
                val widget = payload as CarouselWidget
                val cRV = widget.carouselRV
                // Does nothing when the carousel has no first child yet.
                if (cRV.getChildAt(0) != null) {
                    val parentW = cRV.width
                    val childW = cRV.getChildAt(0).width
                    // Scrolls left by half the gap between the carousel width and the child width.
                    // For a 1080 px carousel with 800 px children, that is -(280)/2 = -140.
                    cRV.scrollBy(-(parentW - childW) / 2, 0)
                    // The existing fling listener is cleared first, because attaching a SnapHelper
                    // installs its own fling listener and throws IllegalStateException if one is
                    // already set.
                    cRV.onFlingListener = null
                    val startSnapHelper: SnapHelper = StartSnapHelper()
                    startSnapHelper.attachToRecyclerView(cRV)
                }
            }
            3 -> {
                val updater = payload as UpdateRoamingSettingsDialog
                // The subscription is kept in the dialog's disposables, and shouldFinish is set
                // right away without waiting for the update's result.
                updater.disposables.add(
                    AmApplication.component().k6Service().roaming().updateSettings().subscribe()
                )
                updater.shouldFinish = true
            }
            4 -> {
                val activity = payload as LegacyDashboardActivity
                activity.logout()
            }
            else -> {
                val ctx = payload as Context
                val preferences = PreferenceManager.getDefaultSharedPreferences(ctx)
                val installedBefore = preferences.getString("installed_before", null)
                // The marker is written before the event is posted, so the install event is sent
                // only when installed_before has never been set.
                if (installedBefore == null) {
                    val prefEditor = preferences.edit()
                    prefEditor.putString("installed_before", "YES")
                    prefEditor.apply()
                    val now = Calendar.getInstance()
                    val timestamp = now.timeInMillis
                    val payload = SelfDescribingJson("iglu:com.snowplowanalytics.mobile/application_install/jsonschema/1-0-0")
                    val installEvent = SelfDescribingEvent(payload)
                    // The timestamp is attached only when it is positive.
                    if (timestamp > 0L) {
                        installEvent.timestamp = timestamp
                    }
                    val eventDetail = HashMap<String, Any?>()
                    eventDetail["event"] = installEvent
                    // The event is passed to the tracker under the key event.
                    EventTracker.post("SnowplowInstallTracking", eventDetail)
                }
            }
        }
    }
}
