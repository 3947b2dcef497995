package app.analytics

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.adjust.sdk.Adjust

/**
 * A callback handler for the application's activity lifecycle events.
 * This class is used to track the foreground and background states of the application
 * to ensure the Adjust SDK's resume and pause calls are correctly registered.
 */
class AdjustActivityCallbacks : Application.ActivityLifecycleCallbacks {

    /**
     * Called when an activity is created.
     * @param activity The activity that was created.
     * @param savedInstanceState The saved instance state bundle.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // No specific action is needed for this event in this implementation.
    }

    /**
     * Called when an activity is started.
     * @param activity The activity that was started.
     */
    override fun onActivityStarted(activity: Activity) {
        // No specific action is needed for this event in this implementation.
    }

    /**
     * Called when an activity is resumed. This is a key method for the Adjust SDK,
     * as it indicates that the application is in the foreground.
     * @param activity The activity that was resumed.
     */
    override fun onActivityResumed(activity: Activity) {
        // Notify the Adjust SDK that the app is in the foreground.
        Adjust.onResume()
    }

    /**
     * Called when an activity is paused. This is a key method for the Adjust SDK,
     * as it indicates that the application is leaving the foreground.
     * @param activity The activity that was paused.
     */
    override fun onActivityPaused(activity: Activity) {
        // Notify the Adjust SDK that the app is going into the background.
        Adjust.onPause()
    }

    /**
     * Called when an activity is stopped.
     * @param activity The activity that was stopped.
     */
    override fun onActivityStopped(activity: Activity) {
        // No specific action is needed for this event in this implementation.
    }

    /**
     * Called to save the instance state of an activity.
     * @param activity The activity whose state is being saved.
     * @param outState The bundle where the state should be saved.
     */
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        // No specific action is needed for this event in this implementation.
    }

    /**
     * Called when an activity is destroyed.
     * @param activity The activity that was destroyed.
     */
    override fun onActivityDestroyed(activity: Activity) {
        // No specific action is needed for this event in this implementation.
    }
}
