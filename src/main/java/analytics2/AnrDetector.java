/*
 * Holds state shared with the watchdog loop: a Handler on the main looper, the running flag that
 * loop polls before each pass, and a slot for its thread.
 */
package analytics2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

final public class AnrDetector {
    // instance
    public static AnrDetector instance;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public Boolean running = Boolean.FALSE;
    public Thread watchdogThread;

    public AnrDetector(Context context) {
        new WeakReference<>(context);
    }
}
