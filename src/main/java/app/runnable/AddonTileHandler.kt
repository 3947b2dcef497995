package app.runnable

import android.app.Application

/** Unregisters the relaunch's lifecycle callbacks once the relaunch has been posted. */
class AddonTileHandler(
  private val application: Application,
  private val callbacks: ActivityRecreateHelper.LifecycleCallbacks
) : Runnable {
  override fun run() {
    application.unregisterActivityLifecycleCallbacks(callbacks)
  }
}
