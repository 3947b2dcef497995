/*
 * Runs one deferred action on a target chosen by an integer kind. Kind 0 recreates an activity,
 * trying helper-based relaunch paths before the plain recreate. Kinds 1 to 4 finish a dialog,
 * report a fingerprint error, scroll a bonus list to its end, or open a fragment from a credit
 * card warning. Any other kind reloads a profile address. The target must match the kind or the
 * cast throws.
 */
package app.runnable

import android.app.Activity
import android.os.Build
import com.alsabex.selfcare.ui.dialog.action.CommonActionDialog
import com.alsabex.selfcare.ui.dialog.touchid.FingerprintAuthCallback
import com.alsabex.selfcare.ui.fragment.BonusFragment
import com.alsabex.selfcare.ui.fragment.CreditCardWarningFragment
import com.alsabex.selfcare.ui.fragment.ProfileAddressEditFragment

/**
 * Runs one of several deferred actions on [target], selected by [kind].
 */
class ActionRunnable(val kind: Int, val target:Any) : Runnable {
  override fun run() {
    when (kind) {
      0 -> {
        val activity = target as Activity
        // If the activity is finishing, then there's no need to recreate it.
        if (activity.isFinishing) return
        var relaunched = false
        run relaunch@{
          // On API 28 and above, the platform recreate is used directly.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            activity.recreate()
            relaunched = true
            return@relaunch
          }
          val isExactlyAorO = Build.VERSION.SDK_INT in Build.VERSION_CODES.O..Build.VERSION_CODES.O_MR1 // API 26, 27
          val relaunchMethod = ActivityRecreateHelper.relaunchActivityMethod

          // The helper path is abandoned when API 26–27 lacks the relaunch method, or when both
          // the token and pending fields are missing. In that case relaunched stays false and
          // recreate runs below.
          if (isExactlyAorO && relaunchMethod == null ||
            ActivityRecreateHelper.tokenField == null && ActivityRecreateHelper.pendingField == null
          ) {
            return@relaunch
          }

          try {
            // A missing thread or token value also leaves through the label, which falls back to
            // the plain recreate.
            val currentActivityThread = ActivityRecreateHelper.outerField[activity] ?: return@relaunch
            val token = ActivityRecreateHelper.innerField[activity] ?: return@relaunch

            val application = activity.application
            val callback =
              ActivityRecreateHelper.LifecycleCallbacks(activity)
            // The callback is registered before the relaunch, and both posted runnables receive
            // it. The second runnable is posted in finally, so it is queued even when the relaunch
            // throws.
            application.registerActivityLifecycleCallbacks(callback)
            val handler = ActivityRecreateHelper.handler
            handler.post(ArticleReminderFinishCallback(callback, currentActivityThread))
            try {
              if (isExactlyAorO) {
                // On API 26 and 27 the activity is relaunched through the reflected method
                relaunchMethod!!.invoke(
                  token,
                  currentActivityThread,
                  null,
                  null,
                  0,
                  false,
                  null,
                  null,
                  false,
                  false
                )
              } else {
                activity.recreate()
              }
            } finally {
              handler.post(AddonTileHandler(application, callback))
            }
            // This is reached only when the relaunch did not throw. Any Throwable skips it, so the
            // plain recreate below runs.
            relaunched = true
          } catch (e: Throwable) {
            // fall back to recreate below
          }
        }
        if (!relaunched) {
          activity.recreate()
        }
      }
      1 -> {
        val dialog = target as CommonActionDialog
        dialog.finish()
      }
      2 -> {
        val listener = target as FingerprintAuthCallback
        listener.listener.onError()
      }
      3 -> {
        val h = target as BonusFragment
        val container = h.container
        if (container != null) {
          val listView = container.listView
          if (listView != null) {
            // The list scrolls to its last position, count minus one.
            val count = listView.count
            container.listView!!.smoothScrollToPosition(count-1)
          }
        }
      }
      4 -> {
        val h = target as CreditCardWarningFragment
        // Nothing happens without an activity listener. A created fragment, if any, gets this
        // fragment as its target with request code 2000.
        val activityListener = h.activityListener ?: return;
        activityListener.createFragment(
            2003,
            false,
            h.arguments
          )
          ?.setTargetFragment(h,
            2000)
      }
      else -> {
        val h = target as ProfileAddressEditFragment
        h.loadProfileAddress()
      }
    }
  }
}
