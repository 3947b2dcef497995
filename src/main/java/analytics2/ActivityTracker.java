/*
 * Registers itself for activity lifecycle callbacks on the application and turns activity creation
 * and resumption into background work. On each create it records the time and queues an
 * IntentExtrasTask, which writes the static launchTime and launchIntentJson. It also swaps in a
 * fresh FragmentLifecycleListener on the activity's support fragment manager. On each resume it
 * queues a ScreenViewTask, which reads those two statics and then clears them, so launch data
 * reaches at most one screen view. The remaining lifecycle callbacks do nothing.
 */
package analytics2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.newrelic.agent.android.instrumentation.Instrumented;

import java.util.Calendar;
import java.util.HashMap;

import tracker.emitter.BackgroundExecutor;

@Instrumented
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    public static ActivityTracker instance;
    /**
     * Written by IntentExtrasTask and reset to 0 by ScreenViewTask after each screen view, so 0
     * means no launch data is pending.
     */
    public static long launchTime = 0L;
    /**
     * Set by IntentExtrasTask and reset to null by ScreenViewTask; null means no intent JSON is
     * waiting for a screen view.
     */
    public static String launchIntentJson = null;
    public static long firstCreatedTime = 0; // time of first onCreate call
    public static long firstResumeTime = 0; // time of first onResume call
    /**
     * Holds the listener registered on the most recently created FragmentActivity, so the next
     * create can unregister it before making a new one.
     */
    public FragmentLifecycleListener fragmentCallbacks = null;

    public ActivityTracker(Context context) {
        new HashMap<>();
        // The cast requires the application context to be an Application; any other Context type
        // makes the constructor throw ClassCastException.
        Context applicationContext = context.getApplicationContext();
        ((Application) applicationContext).registerActivityLifecycleCallbacks(this);
    }

    // life cycle monitor Activity & Fragment
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        try {
            long now = Calendar.getInstance().getTimeInMillis();
            // 0 marks the time as unset, so only the first create ever stores it.
            if (firstCreatedTime == 0) {
                firstCreatedTime = now;
            }
            DiagnosticLogger.debug("i", "onActivityCreated : " + activity.getLocalClassName());
            // now is taken here, on the callback thread, so the launch time reflects the callback
            // and not when the background task happens to run.
            BackgroundExecutor.submit("onActivityCreated", false,
                    new IntentExtrasTask(now, activity)
            );
            if (activity instanceof FragmentActivity) {
                // An existing listener is unregistered first so only one listener instance is kept
                // in the field at a time.
                if (fragmentCallbacks != null) {
                    FragmentActivity fragmentActivity = (FragmentActivity) activity;
                    FragmentManager supportFragmentManager = fragmentActivity.getSupportFragmentManager();
                    supportFragmentManager.unregisterFragmentLifecycleCallbacks(fragmentCallbacks);
                }
                fragmentCallbacks = new FragmentLifecycleListener();
                FragmentActivity fragmentActivity = (FragmentActivity) activity;

                FragmentManager supportFragmentManager = fragmentActivity.getSupportFragmentManager();

                FragmentLifecycleListener fragmentCallbacks = this.fragmentCallbacks;
                // Passing true registers recursively, so fragments nested inside other fragments
                // also report.
                supportFragmentManager.registerFragmentLifecycleCallbacks(fragmentCallbacks, true);

            }
        } catch (Exception e) {
            // Failures are logged and not rethrown into the framework's lifecycle dispatch.
            DiagnosticLogger.error("i", "Method onActivityCreated raised an exception : %s", e);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity act) {
        // Captured on the callback thread and handed to ScreenViewTask as the time of the view.
        final long now = Calendar.getInstance().getTimeInMillis();
        if (firstResumeTime == 0) {
            firstResumeTime = now;
        }
        BackgroundExecutor.submit("onActivityResumed", false,
                new ScreenViewTask(now, act)
        );
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }
}
