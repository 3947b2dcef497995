/*
 * Base activity that supplies lazily injected AppComponents and NotificationViewModel, a
 * main-thread handler with tracked delayed callbacks, lifecycle reporting and Up navigation.
 * runDelayed records each posted Runnable in pendingCallbacks, so onStop and onSaveInstanceState
 * can remove them all and none of them runs after the activity stops or saves its state.
 * checkForUnreadNotifications syncs notifications and observes the unread count to show or hide a
 * badge view.
 */
package com.alsabex.selfcare.ui.activity

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.PersistableBundle
import android.view.MenuItem
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NavUtils
import androidx.lifecycle.Observer

import app.handler.AppComponents

import com.alsabex.selfcare.discover.viewmodel.NotificationViewModel
import com.kddi.kdla.jp.R
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace

import logging.AppLogger

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

@Instrumented
abstract class BaseFragmentActivity : AppCompatActivity(), TraceFieldInterface {

    /**
     * Resolved only on the first read of settings.
     */
    val settingsLazy : Lazy<AppComponents> = inject()

    val settings: AppComponents
        get() = settingsLazy.value

    /**
     * Created lazily; checkForUnreadNotifications is where the value is first taken.
     */
    val notificationViewModelLazy: Lazy<NotificationViewModel> = viewModel()

    val handler = Handler(Looper.getMainLooper())

    /**
     * Every Runnable posted by runDelayed stays here, whether it has run or not, until
     * cancelPendingCallbacks clears the list.
     */
    val pendingCallbacks = ArrayList<Runnable>()

    /**
     * Turns false once finish() has been called or the activity is destroyed.
     */
    val isActive: Boolean
        get() = !isFinishing && !isDestroyed

    final override fun _nr_setTrace(trace: Trace) {}

    /**
     * This persistable-state overload only adds a log line, and it is final for subclasses.
     */
    final override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onCreate(savedInstanceState, persistentState)
        AppLogger.forTag("BaseFragmentActivity").info("onCreate: ${javaClass.simpleName}")
    }

    public override fun onStart() {
        super.onStart()
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    fun checkForUnreadNotifications() {
        val notificationViewModel = notificationViewModelLazy.value
        notificationViewModel.syncNotifications()
        notificationViewModel.unreadCount.observe(this,
            Observer<Int> { unreadCount ->
                val bellIndicator = findViewById<View?>(R.id.ncl_fragment_dashboard_notification_red_dot)

                // Layouts without the badge view only log a warning.
                if (bellIndicator == null) {
                    AppLogger.warning("Warning: notification badge not found")
                } else {
                    // A count of 3 shows the dot; 0 hides it with GONE, so it takes no space.
                    bellIndicator.visibility = if (unreadCount > 0) View.VISIBLE else View.GONE
                }
            })
    }

    public override fun onStop() {
        ApplicationStateMonitor.getInstance().activityStopped()
        // Callbacks are removed before super.onStop, so none fires while the activity is stopped.
        cancelPendingCallbacks()
        super.onStop()
    }

    final override fun onSaveInstanceState(outState: Bundle) {
        // Also cancels here, so no delayed callback runs after the state has been saved.
        cancelPendingCallbacks()
        super.onSaveInstanceState(outState)
    }

    fun runDelayed(delayMs: Long, callback: () -> Unit) {
        // Does nothing once the activity is finishing or destroyed; the callback is dropped, not
        // queued.
        if (!isActive) return
        // Keep the posted instance so it can be removed again later
        val runnable = Runnable { callback() }
        pendingCallbacks.add(runnable)
        handler.postDelayed(runnable, delayMs)
    }

    fun cancelPendingCallbacks() {
        pendingCallbacks.forEach { handler.removeCallbacks(it) }
        pendingCallbacks.clear()
    }

    final override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Up goes to the parent only when one is declared for this activity; otherwise the
                // default handling applies.
                if (NavUtils.getParentActivityIntent(this) != null) {
                    NavUtils.navigateUpTo(this, NavUtils.getParentActivityIntent(this) ?: throw IllegalArgumentException("Activity " + javaClass.simpleName + " does not have a parent activity name specified." + " (Did you forget to add the android.support.PARENT_ACTIVITY <meta-data>  " + "element in your manifest?)"))
                    true
                } else {
                    super.onOptionsItemSelected(item)
                }
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

}
