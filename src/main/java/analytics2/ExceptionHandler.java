/* Part of the Conviva app tracker that the shrinker merged into the app's packages (the tracker is not served); written from its callers. */
package analytics2;

import dispatch.EventTracker;

import java.util.HashMap;
import java.util.Map;

/** Posts an uncaught exception to the tracker, then hands it on to the handler it replaced. */
public final class ExceptionHandler implements Thread.UncaughtExceptionHandler {
    public final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Map<String, Object> data = new HashMap<>();
        data.put("message", String.valueOf(throwable.getMessage()));
        data.put("threadName", thread.getName());
        EventTracker.post("SnowplowCrashReporting", data);
        if (previous != null) previous.uncaughtException(thread, throwable);
    }
}
