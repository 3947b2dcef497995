/*
 * Runs one deferred task chosen by an integer code, casting the two untyped payloads to whatever
 * that branch needs. A mismatched payload type fails with ClassCastException, and a null required
 * payload fails at its `!!`. Codes 0 to 4 each have fixed roles: an autoboost tooltip, a
 * subscription success dialog, a phone call, deeplink navigation and event storage with emission.
 * Any other code treats the payloads as a Callable and its result callback. SwitchMenuItem posts
 * code 0 with its row view and UserGuidePreferences, so each caller must pass payloads in the
 * order its branch casts them.
 */
package menu2

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import com.alsabex.api.model.account.GeneralAddonModel
import com.alsabex.api.model.account.PopupModel
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.data.local.application.UserGuidePreferences
import com.alsabex.selfcare.ui.bonus.CirclesFirstDialogListener
import com.alsabex.selfcare.ui.bonus.CirclesFirstFragment
import com.alsabex.selfcare.ui.dialog.action.CommonActionDialog
import com.alsabex.selfcare.v2.main.MainActivity
import com.kddi.kdla.jp.R
import threading.ThreadPool
import androidx.core.content.ContextCompat
import device.DateFormatter
import analytics2.DiagnosticLogger
import tracker.emitter.Emitter
import snapshot.Snapshot
import org.koin.java.KoinJavaComponent
import app.user.UserPreferences
import sqlite.SQLiteEventStore
import app.event.TrackingRegistry
import java.util.concurrent.Callable
import androidx.viewbinding.ViewBindings

// Runs one of several deferred tasks, selected by [action], on the given data.
class ActionRunnable(val data: Any?, val action: Int, val data2: Any?): Runnable {

    override fun run() {
        when (action) {
            // Shows the autoboost tooltip anchored on the row view. The callback records on
            // confirm that the tooltip was seen, so SwitchMenuItem's launch check stops posting it
            // again.
            0 -> {
                val view = data as View?
                val userGuidePreferences = data2 as UserGuidePreferences?
                val callback = SwitchMenuItem.AutoboostTooltipCallback(userGuidePreferences!!)
                // Title and message are read from the application context, not from the view's
                // context.
                TrackingRegistry.settingsManager
                        .broadcaster.onViewAction(view, AmApplication.AppAccessor.getContext()
                        .getString(R.string.tooltip_autoboost_settings_message),
                        AmApplication.AppAccessor.getContext().getString(R.string.tooltip_autoboost_settings_title), callback)
            }
            1 -> {
                // Marks the user as a golden circle member, builds the success dialog from an
                // inflated layout, shows it and then reloads the fragment.
                val circlesFirstFragment = data as CirclesFirstFragment?
                val addOnModel = data2 as GeneralAddonModel?

                val userPreferences = KoinJavaComponent.get<UserPreferences>(UserPreferences::class.java, null, null)

                // This flag is written before the layout is checked, so it stays set even if this
                // branch later throws for a missing view.
                userPreferences.putBoolean("is_golden_circle_user", true)

                val actionConfig = CommonActionDialog.ActionConfig()
                val view = LayoutInflater.from(circlesFirstFragment!!.context).inflate(R.layout.golden_circle_subscription_success_dialog, null, false)
                // `id` always holds the last view looked up, so the failure message names the view
                // that was missing. For example, if label2 is absent, the message shows label2's
                // resource name.
                var id = R.id.golden_circle_subscription_success_dialog_image
                // Every child lookup must succeed. Only when all four views exist is the dialog
                // configured, shown and the method returned from.
                val imageView = ViewBindings.findChildViewById(view, id) as ImageView?
                if (imageView != null) {
                    id = R.id.golden_circle_subscription_success_dialog_label1
                    val textView1 = ViewBindings.findChildViewById(view, id) as TextView?
                    if (textView1 != null) {
                        id = R.id.golden_circle_subscription_success_dialog_label2
                        val textView2 = ViewBindings.findChildViewById(view, id) as TextView?
                        if (textView2 != null) {
                            id = R.id.golden_circle_subscription_success_dialog_label3
                            val textView3 = ViewBindings.findChildViewById(view, id) as TextView?

                            if (textView3 != null) {
                                val root = view as ConstraintLayout
                                val userPreferences1 = KoinJavaComponent.get<UserPreferences>(UserPreferences::class.java, null, null)
                                // The duration string stored in preferences is passed as the
                                // format argument of the second label.
                                textView2.text = circlesFirstFragment.getString(R.string.golden_circle_subscription_success_label2, userPreferences1.getRawString("golden_circle_duration_string"))
                                actionConfig.title = circlesFirstFragment.requireContext().getString(R.string.golden_circle_subscription_success_dialog_title)
                                actionConfig.titleColor = R.color.white
                                actionConfig.preText = ""
                                actionConfig.customView = root
                                actionConfig.centered = true
                                actionConfig.buttonText2 = circlesFirstFragment.context?.getString(R.string.golden_circle_subscription_success_positive_button)
                                actionConfig.actionHandler = CirclesFirstDialogListener(circlesFirstFragment)
                                actionConfig.buttonBackgroundRes = R.drawable.selector_button_gold_rounded_thin
                                actionConfig.buttonTextColor = R.color.golden_circle_subscription_success_button_textcolor
                                // The stored expiry date is parsed and then reformatted as "dd MMM
                                // yyyy" for the disclaimer text.
                                actionConfig.disclaimer = circlesFirstFragment.requireContext().getString(R.string.golden_circle_subscription_success_disclaimer, DateFormatter.formatDate(DateFormatter.parseDate(KoinJavaComponent.get<UserPreferences>(UserPreferences::class.java, null, null).getRawString("golden_circle_expiry_date")), false, "dd MMM yyyy"))
                                actionConfig.nonCancelable = false
                                actionConfig.dialogTitleColor = R.color.golden_circle_subscription_success_dialog_title_color
                                actionConfig.show(circlesFirstFragment.requireContext())
                                // The reload starts right after the dialog is shown, without
                                // waiting for the button press.
                                circlesFirstFragment.retryLoad()
                                return
                            }
                        }
                    }
                }
                // This is reached only when one of the lookups above returned null.
                val name = view.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: $name")
            }
            2 -> {
                // Places a call to the given number through an ACTION_CALL intent.
                val correctedNumber = data as String?
                val context = data2 as Context?
                val callIntent = Intent(Intent.ACTION_CALL, Uri.parse("tel:$correctedNumber"))
                // Without CALL_PHONE permission, this requests it with request code 24 and returns
                // without calling. In that path the context must be an Activity. The call is not
                // retried from this branch.
                if (ContextCompat.checkSelfPermission(context!!, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(context as Activity, arrayOf(Manifest.permission.CALL_PHONE), 24)
                } else {
                    context.startActivity(callIntent)
                }
            }
            3 -> {
                // Navigates to the popup's deeplink. A null deeplink does nothing, and the
                // activity is dereferenced only when a deeplink exists.
                val item = data as PopupModel?
                val activity = data2 as MainActivity?
                val deeplink = item!!.deeplink
                if (deeplink != null) {
                    activity!!.onNavigate(deeplink, null)
                }
            }
            4 -> {
                // Stores the event, then tries to emit buffered events.
                val client = data as Emitter?
                val event = data2 as Snapshot?

                val eventStore = client!!.eventStore as SQLiteEventStore
                // Events are buffered until the store is ready, then flushed before the new one.
                synchronized(eventStore) {
                    // While the database is closed, events wait in waitingEvents. Once it is open,
                    // the queued events are inserted before the new one so their order is kept.
                    if (!eventStore.isDatabaseOpen()) {
                        synchronized(eventStore) {
                            eventStore.waitingEvents.add(event)
                        }
                    } else {
                        eventStore.insertWaitingEvents()
                        eventStore.add(event)
                    }
                }

                // compareAndSet lets only one run emit at a time. A run that finds emission
                // already going skips it, and its event stays in the store.
                if (client.isRunning.compareAndSet(false, true)) {
                    try {
                        client.emitEvents(client.sender.get())
                    } catch (e: Throwable) {
                        // Any Throwable is logged. The finally block clears the flag so a later
                        // run can emit again.
                        DiagnosticLogger.logError(client.tag, "Received error during emission process: %s", e)
                        e.printStackTrace()
                    } finally {
                        client.isRunning.set(false)
                    }
                }
            }
            else -> {
                // Runs the callable and hands its result, or any Exception it throws, to the
                // callback. Errors that are not Exceptions propagate and the callback is not told.
                val callable = data as Callable<Any?>?
                val callback = data2 as ThreadPool.ExecutorCallback?

                try {
                    val `val` = callable!!.call()
                    callback!!.set(`val`)
                } catch (e: Exception) {
                    callback!!.setException(e)
                }
            }
        }
    }
}
