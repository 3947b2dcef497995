/*
 * Runs one of several small UI or background actions chosen by kind, with payload cast to the type
 * that action expects. Most kinds touch a single view or fragment: default seat selection, menu
 * refresh, bill reload, hiding progress, showing a promo success state, or expanding a share
 * sheet. Kind 6 sends a support callback request on the io scheduler and observes it on the main
 * thread. Kind 8 runs an emitter pass guarded by an atomic flag, and any kind above 8 performs a
 * one-time proxy-notification setup for Firebase Messaging.
 */
package app.tasks2

import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import app.addon.list.HomeLayoutHolder
import async.LocationRequestResult
import async.Results
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.views.EventSeatOfferView
import com.alsabex.selfcare.ui.bills.IntlBillFragment
import com.alsabex.selfcare.ui.dialog.action.CommonActionDialog
import com.alsabex.selfcare.ui.fragment.CallbackResponseObserver
import com.alsabex.selfcare.ui.fragment.SupportFragment
import com.alsabex.selfcare.ui.referrals.ShareBottomSheet
import com.alsabex.selfcare.util.DialogHelper
import com.alsabex.selfcare.v2.ecosystem.pg.view.viewholders.ProxyNotificationInitTask
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import com.kddi.kdla.jp.R
import io.reactivex.schedulers.Schedulers
import io.reactivex.internal.operators.single.SingleObserveOn
import io.reactivex.android.schedulers.AndroidSchedulers
import menu2.SwitchMenuItem
import tracker.emitter.Emitter
import analytics2.DiagnosticLogger
import java.util.Collections
import com.google.gson.JsonObject
import android.content.Context

class MainThreadTask(val kind: Int, val payload: Any?) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                payload as DiscoverLandingPresenter
                Collections.emptyList<Any>()
                throw NullPointerException()
            }
            1 -> {
                val view = payload as EventSeatOfferView
                // Clicks the first seat view only when nothing is selected yet. An empty seatViews
                // list leaves the selection empty.
                if (view.selectedSeatSet == null) {
                    val defaultSeatSelection = view.seatViews.getOrNull(0)
                    defaultSeatSelection?.performClick()
                }
                Unit
            }
            2 -> {
                val item = payload as SwitchMenuItem
                item.updateViews()
            }
            3 -> {
                val fragment = payload as IntlBillFragment
                fragment.viewModel.loadBills()
            }
            4 -> {
                val holder = payload as HomeLayoutHolder
                holder.progressLayout.visibility = View.GONE
            }
            5 -> {
                val dialog = payload as CommonActionDialog
                val config = dialog.config
                // Only promo purchases switch from the progress indicator and button to the
                // success container. A null config or null views leaves the dialog unchanged.
                if (config != null && config.isPromoPurchase) {
                    dialog.views?.boostSpecialProgress?.visibility = View.GONE
                    dialog.views?.boostButtonView?.visibility = View.GONE
                    dialog.views?.boostSuccessContainer?.visibility = View.VISIBLE
                }
                Unit
            }
            6 -> {
                val fragment = payload as SupportFragment
                // The progress dialog is shown before the request starts. It is then passed,
                // together with the fragment, to CallbackResponseObserver, which receives the
                // response on the main thread.
                val dialog = DialogHelper.createProgressDialog(0, fragment.requireActivity(), R.string.progress_sending_callback_txt)
                dialog.show()
                val repository = fragment.zendeskRepository
                val json = JsonObject()
                // The request body is an empty JSON object, and subscribeOn moves the network call
                // onto the io scheduler.
                val request = repository.api.sendCallbackRequest(json).subscribeOn(Schedulers.io())
                SingleObserveOn(request, AndroidSchedulers.mainThread())
                    .subscribe(CallbackResponseObserver(fragment, dialog))
            }
            7 -> {
                val sheet = payload as ShareBottomSheet
                sheet.bottomSheet?.setState(BottomSheetBehavior.STATE_EXPANDED)
            }
            8 -> {
                val emitter = payload as Emitter
                val isEmitterRunning = emitter.isRunning
                // compareAndSet lets only one emission pass run at a time. A run that finds the
                // flag already true returns without emitting.
                if (isEmitterRunning.compareAndSet(false, true)) {
                    try {
                        emitter.emitEvents(emitter.sender.get())
                    } catch (e: Throwable) {
                        isEmitterRunning.set(false)
                        DiagnosticLogger.error(emitter.tag, "Received error during emission process: %s", e)
                        e.printStackTrace()
                    } finally {
                        isEmitterRunning.set(false)
                    }
                }
            }
            else -> {
                val firebaseMessaging = payload as FirebaseMessaging
                // FirebaseMessaging keeps its context private; it is the default app's context.
                val context = FirebaseApp.getInstance().applicationContext
                val applicationContext = context.applicationContext
                // Prefers the application context and falls back to the default app's context if
                // it is null.
                val sharedPreferences = (applicationContext ?: context).getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE)
                val initialized = sharedPreferences.getBoolean("proxy_notification_initialized", false)
                // The setup runs only while proxy_notification_initialized is false or absent in
                // these preferences.
                if (!initialized) {
                    // Delegation defaults to true unless the app's manifest metadata holds the
                    // key. A missing package manager, app info or metadata bundle, or an unknown
                    // package name, all yield true.
                    val delegationEnabled = try {
                        val applicationContext2 = context.applicationContext
                        val packageManager = applicationContext2.packageManager
                        if (packageManager != null) {
                            val applicationInfo =
                                packageManager.getApplicationInfo(applicationContext2.packageName, 128)
                            if (applicationInfo != null) {
                                val bundle = applicationInfo.metaData
                                if (bundle != null && bundle.containsKey("firebase_messaging_notification_delegation_enabled")) {
                                    applicationInfo.metaData.getBoolean("firebase_messaging_notification_delegation_enabled")
                                } else {
                                    true
                                }
                            } else {
                                true
                            }
                        } else {
                            true
                        }
                    } catch (e: PackageManager.NameNotFoundException) {
                        true
                    }
                    // Below API 29 only Results.forResult(null) is called. From API 29 on, the
                    // init task runs synchronously with the delegation flag.
                    if (Build.VERSION.SDK_INT < 29) {
                        Results.forResult(null)
                    } else {
                        val locationRequestResult = LocationRequestResult<Void>()
                        ProxyNotificationInitTask(context, delegationEnabled, locationRequestResult).run()
                    }
                }
            }
        }
    }
}
