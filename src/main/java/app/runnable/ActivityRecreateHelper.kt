package app.runnable

import android.app.Activity
import android.app.Application
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import java.lang.reflect.Field
import java.lang.reflect.Method

/**
 * The reflected framework members ActionRunnable uses to relaunch an activity below API 28,
 * where recreate() alone would not stop it first. Each is null when the platform lacks it.
 */
object ActivityRecreateHelper {
  @JvmField val handler = Handler(Looper.getMainLooper())

  private val activityThreadClass: Class<*>? =
    try { Class.forName("android.app.ActivityThread") } catch (e: Throwable) { null }

  /** Reads the activity's token. */
  @JvmField val outerField = FieldReader(activityField("mToken"))

  /** Reads the activity's main thread (the ActivityThread). */
  @JvmField val innerField = FieldReader(activityField("mMainThread"))

  /** ActivityThread.performStopActivity(IBinder, boolean, String), API 24 on. */
  @JvmField val tokenField: Method? =
    threadMethod("performStopActivity", IBinder::class.java, Boolean::class.javaPrimitiveType!!, String::class.java)

  /** ActivityThread.performStopActivity(IBinder, boolean), before API 24. */
  @JvmField val pendingField: Method? =
    threadMethod("performStopActivity", IBinder::class.java, Boolean::class.javaPrimitiveType!!)

  /** ActivityThread.requestRelaunchActivity, needed on API 26 and 27 only. */
  @JvmField val relaunchActivityMethod: Method? =
    if (Build.VERSION.SDK_INT in Build.VERSION_CODES.O..Build.VERSION_CODES.O_MR1) {
      threadMethod(
        "requestRelaunchActivity", IBinder::class.java, List::class.java, List::class.java,
        Int::class.javaPrimitiveType!!, Boolean::class.javaPrimitiveType!!,
        android.content.res.Configuration::class.java, android.content.res.Configuration::class.java,
        Boolean::class.javaPrimitiveType!!, Boolean::class.javaPrimitiveType!!
      )
    } else null

  private fun activityField(name: String): Field? =
    try { Activity::class.java.getDeclaredField(name).apply { isAccessible = true } } catch (e: Throwable) { null }

  private fun threadMethod(name: String, vararg types: Class<*>): Method? =
    try { activityThreadClass?.getDeclaredMethod(name, *types)?.apply { isAccessible = true } } catch (e: Throwable) { null }

  /** Reads a reflected field, or gives null when the field is missing. */
  class FieldReader(private val field: Field?) {
    operator fun get(target: Any): Any? = field?.get(target)
  }

  /**
   * Watches the activity being relaunched: when it pauses after being destroyed and before a
   * new start, the old instance is stopped by hand with the recreating token.
   */
  class LifecycleCallbacks(activity: Activity) : Application.ActivityLifecycleCallbacks {
    @JvmField var currentlyRecreatingToken: Any? = null
    private var activity: Activity? = activity
    private var started = false
    private var destroyed = false
    private var stopQueued = false

    override fun onActivityStarted(activity: Activity) {
      if (this.activity === activity) started = true
    }

    override fun onActivityPaused(activity: Activity) {
      val token = currentlyRecreatingToken
      if (!destroyed || stopQueued || started || token == null) return
      stopQueued = true
      currentlyRecreatingToken = null
      handler.postAtFrontOfQueue {
        try {
          val thread = innerField[activity] ?: return@postAtFrontOfQueue
          if (tokenField != null) tokenField.invoke(thread, token, false, "AppCompat recreation")
          else pendingField?.invoke(thread, token, false)
        } catch (e: Throwable) {
          // the platform stops the activity itself when this fails
        }
      }
    }

    override fun onActivityDestroyed(activity: Activity) {
      if (this.activity === activity) {
        this.activity = null
        destroyed = true
      }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
  }
}
